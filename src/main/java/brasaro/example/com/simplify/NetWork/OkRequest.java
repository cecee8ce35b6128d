/*
 * Static entry point that hands every request to the shared RequestUtil singleton: NetWork chooses
 * GET or POST from the request's RequestType, while Get and Post call the matching method
 * directly.
 */
package brasaro.example.com.simplify.NetWork;

/**
 * 访问网络请求
 */
public class OkRequest {

    /**
     * Compared against requestInfo.RequestType in NetWork; the same values appear as
     * RequestUtil.GET and POST.
     */
    public static final int GET = 1;
    public static final int POST = 2;

    private OkRequest() {

    }

    /**
     * 按请求类型发送get或post请求
     *
     * @param requestInfo     请求信息
     * @param requestCallBack 请求回调
     */
    public static void NetWork(Enum e, OkRequestInfo requestInfo, RequestCallBack requestCallBack) {
        RequestUtil requestUtil = RequestUtil.getInstance();
        // A RequestType other than 1 or 2 matches neither branch, so nothing is sent and the
        // callback is never invoked.
        if (requestInfo.RequestType == GET) {
            requestUtil.Get(e, requestInfo, requestCallBack);
        } else if (requestInfo.RequestType == POST) {
            requestUtil.Post(e, requestInfo, requestCallBack);
        }
    }

    /**
     * get请求方法
     *
     * @param requestInfo     请求信息
     * @param requestCallBack 请求回调
     */
    public static void Get(Enum e, OkRequestInfo requestInfo, RequestCallBack requestCallBack) {
        RequestUtil requestUtil = RequestUtil.getInstance();
        requestUtil.Get(e, requestInfo, requestCallBack);
    }

    /**
     * Post请求方法
     *
     * @param requestInfo     请求信息
     * @param requestCallBack 请求回调
     */
    public static void Post(Enum e, OkRequestInfo requestInfo, RequestCallBack requestCallBack) {
        RequestUtil requestUtil = RequestUtil.getInstance();
        requestUtil.Post(e, requestInfo, requestCallBack);
    }

}
