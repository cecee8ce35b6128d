/*
 * Generic response envelope holding a numeric code, a message and a typed data payload.
 */
package brasaro.example.com.simplify.Base;

public abstract class BaseBean<T>{
    public int code;
    public String msg;
    public T data;
}
