package brasaro.example.com.simplify.NetWork;

/**
 * API数据返回的Json数据结构体
 */
public class ResultBean {

    public boolean success;
    public String msg = "";
    //请求返回后服务器返回的状态码
    public int code;
    //请求成功后服务器返回的数据，根据具体api内容请使用json框架进行转换成对象
    public String data = "";
    //请求成功后下载文件的文件地址
    private String filePath = "";

    /**
     * 结构体JSON转换保留的无参构造方法
     */
    private ResultBean() {

    }

    /**
     * code和data的构造方法
     *
     * @param code 状态码
     * @param data 数据
     */
    public ResultBean(Integer code, String data) {
        this.code = code;
        this.data = data;
    }

    /**
     * code和msg、data的构造方法
     *
     * @param code 状态码
     * @param msg  信息
     * @param data 数据
     */
    public ResultBean(Integer code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * 文件地址构造方法
     *
     * @param filePath 文件地址
     */
    public ResultBean(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 文件地址存储
     *
     * @param filePath 文件地址
     */
    public void setFile(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 获取返回的文件地址
     *
     * @return 文件地址
     */
    public String getFilePath() {
        return filePath;
    }

}
