package brasaro.example.com.simplify.NetWork;

/**
 * 网络框架初始化，需要初始化之后才能使用网络框架
 */

public class RequestInit<E extends Enum> {
    private static RequestInit instance = new RequestInit();
    //实现方式，必须先实现
    private BaseTypeUtil<E> typeUtil = null;

    private RequestInit() {
    }

    /**
     * 获得RequestInit单例
     *
     * @return RequestInit单例
     */
    public static RequestInit getInstance() {
        return instance;
    }

    /**
     * 初始化网络框架的方式
     *
     * @param typeUtil 接口选择实现
     */
    public void init(BaseTypeUtil<E> typeUtil) {
        this.typeUtil = typeUtil;
    }

    /**
     * 获得对应枚举参数的字符串
     *
     * @param e 字符串枚举
     * @return 对应的字符串
     */
    public String getType(E e) {
        return typeUtil.getType(e);
    }

}
