/*
 * Carries the settings for one network request: the method and body-style flags, a JSON body, a
 * timeout in milliseconds, parameters, headers and OkHttp interceptors, all read back through the
 * getters.
 */
package brasaro.example.com.simplify.NetWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * 网络请求需要的基本信息: 参数、请求头、拦截器、超时时间
 */
public class OkRequestInfo {

    //请求类型 OkRequest.GET / OkRequest.POST
    public int RequestType = OkRequest.POST;
    //是否提交json, 否则提交Form表单
    public boolean isPostJson = false;
    //返回数据是否为API结构体(ResultBean)
    public boolean isApi = true;
    //超时时间, 默认10秒
    public long time = 10000;
    //提交的json
    public String json = "";
    private Map<String, String> params = new HashMap<>();
    /**
     * There is no add method for headers; callers put entries into the map returned by getHeaders,
     * which is this field itself.
     */
    private Map<String, String> headers = new HashMap<>();
    private List<Interceptor> interceptors = new ArrayList<>();

    public void addParams(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getJson() {
        return json;
    }

    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    public List<Interceptor> getInterceptors() {
        return interceptors;
    }

    public long getTime() {
        return time;
    }

    //请求结束后清空参数, 同一个请求信息可再次使用
    public void clear() {
        // Only params are emptied; headers, interceptors, json, time and the flags carry over to
        // the next use.
        params.clear();
    }
}
