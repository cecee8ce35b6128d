/*
 * Plain holder for a timeout, an API flag and an address, all set together through its
 * constructor.
 */
package brasaro.example.com.simplify.NetWork;

public class NetWorkBean {
    //网络连接超时
    public int time = 0;

    public boolean isApi = true;

    //请求地址
    public String address = "";

    /**
     * 设置超时时间
     *
     * @param episode 超时时间
     */
    public NetWorkBean(int episode, boolean isApi, String address) {
        this.time = episode;
        this.isApi = isApi;
        this.address = address;
    }

}
