package brasaro.example.com.simplify.NetWork;

/**
 * 网络框架提供的方法
 */
public abstract class BaseTypeUtil<E extends Enum> {

    /**
     * 接口选择方法
     *
     * @param e 接口枚举
     * @return 接口地址
     */
    protected abstract String getType(E e);

}
