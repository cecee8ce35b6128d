/*
 * Builds and runs the HTTP calls behind OkRequest. Each public method turns the enum into an
 * endpoint through the RequestInit singleton, builds an OkHttp request and runs it inside an
 * RxJava Observable that is subscribed on a new thread and observed on the Android main thread, so
 * the RequestCallBack sees onNext, onComplete or onError on the UI thread. Get and Post share
 * RequestResult, which adds interceptors, timeouts and HTTPS settings and parses the body.
 * UploadFile and DownloadFile each build their own request and client, and every call creates a
 * new OkHttpClient.
 */
package brasaro.example.com.simplify.NetWork;

import android.net.Uri;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

import brasaro.example.com.simplify.Utils.FileUtil;
import brasaro.example.com.simplify.Utils.JSONUtils;

/**
 * 网络请求的具体实现
 */
public class RequestUtil {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile RequestUtil instance = null;
    public static final int GET = 1;
    public static final int POST = 2;

    private RequestUtil() {
    }

    public static RequestUtil getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (RequestUtil.class) {
                if (instance == null) {
                    instance = new RequestUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Get请求发送
     *
     * @param requestInfo     请求信息
     * @param requestCallBack 请求回调
     */
    public void Get(Enum e, OkRequestInfo requestInfo, RequestCallBack requestCallBack) {
        //网络框架初始化获取地址
        RequestInit requestInit = RequestInit.getInstance();
        // RequestInit.getType delegates to the BaseTypeUtil registered through RequestInit.init,
        // so init must run before any request.
        String address = requestInit.getType(e);
        Map<String, String> params = requestInfo.getParams();
        final Request.Builder request = new Request.Builder();
        //获得请求地址
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(address);
        // Each pair is appended as key=value followed by "&", and the last character is cut
        // afterwards: params {a: "1 2"} give "url?a=1%202&", trimmed to "url?a=1%202"; with no
        // params the buffer is "url?" and the trim leaves the bare address.
        stringBuffer.append("?");
        for (String key : params.keySet()) {
            stringBuffer.append(key);
            stringBuffer.append("=");
            // Only values pass through Uri.encode; keys are appended as given.
            stringBuffer.append(Uri.encode(params.get(key)));
            stringBuffer.append("&");
        }
        address = stringBuffer.substring(0, stringBuffer.length() - 1);
        request.url(address).get();

        //设置请求头
        Map<String, String> headers = requestInfo.getHeaders();
        Headers headerList;
        Headers.Builder builder = new Headers.Builder();
        for (String key : headers.keySet()) {
            // Headers.Builder.set replaces any earlier value for the same name rather than adding
            // a second line.
            builder.set(key, headers.get(key));
        }
        headerList = builder.build();
        // Request.Builder.headers replaces every header on the builder with this list.
        request.headers(headerList);
        RequestResult(request.build(), requestInfo, requestCallBack);
    }

    /**
     * Post请求发送
     *
     * @param requestInfo     请求信息
     * @param requestCallBack 请求回调
     */
    public void Post(Enum e, OkRequestInfo requestInfo, RequestCallBack requestCallBack) {
        //网络框架初始化获取地址
        RequestInit requestInit = RequestInit.getInstance();
        String address = requestInit.getType(e);
        final Request.Builder request = new Request.Builder();
        RequestBody requestBody;
        // isPostJson selects the body: the JSON string with a UTF-8 JSON media type, or otherwise
        // the params map encoded as a form.
        if (requestInfo.isPostJson) {
            //提交json的请示
            requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestInfo.getJson());
        } else {
            //提交Form表单的请求
            Map<String, String> params = requestInfo.getParams();
            FormBody.Builder body = new FormBody.Builder();
            for (String key : params.keySet()) {
                // FormBody.Builder.add URL-encodes each name and value.
                body.add(key, params.get(key));
            }
            requestBody = body.build();
        }
        // Unlike Get, the params never go into the URL here; they travel only in the form body.
        request.url(address).post(requestBody);
        Map<String, String> headers = requestInfo.getHeaders();
        Headers headerList;
        Headers.Builder builder = new Headers.Builder();
        for (String key : headers.keySet()) {
            builder.set(key, headers.get(key));
        }
        headerList = builder.build();
        request.headers(headerList);
        RequestResult(request.build(), requestInfo, requestCallBack);
    }

    /**
     * 请求返回数据
     *
     * @param request         请求
     * @param requestInfo     请求信息
     * @param requestCallBack 请求回调
     */
    private void RequestResult(final Request request, final OkRequestInfo requestInfo, final RequestCallBack requestCallBack) {
        // The Observable is cold: the HTTP call inside subscribe runs only when requestCallBack
        // subscribes at the end of the chain.
        Observable.create(new ObservableOnSubscribe<ResultBean>() {
            // Stays 0 when call.execute throws before any response, so such failures read
            // "StatusCode:0".
            int code;

            @Override
            public void subscribe(ObservableEmitter<ResultBean> e) {
                OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
                //增加自定义拦截器
                for (Interceptor interceptor : requestInfo.getInterceptors()) {
                    // Interceptors are added in list order, which is the order OkHttp applies
                    // them.
                    mBuilder.addInterceptor(interceptor);
                }
                //设置网络请求超时时间
                mBuilder.connectTimeout(requestInfo.time, TimeUnit.MILLISECONDS);
                // requestInfo.time is applied as milliseconds to both connect and read timeouts,
                // so 60000 means one minute each.
                mBuilder.readTimeout(requestInfo.time, TimeUnit.MILLISECONDS);
                //判断https，添加请求证书
                if (request.isHttps()) {
                    // Only HTTPS requests get SSLSocketClient's socket factory, trust manager and
                    // hostname verifier; plain HTTP keeps OkHttp's defaults.
                    mBuilder.sslSocketFactory(SSLSocketClient.getSocketFactory(), SSLSocketClient.getX509TrustManager());
                    mBuilder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
                }
                OkHttpClient okHttpClient = mBuilder.build();
                final Call call = okHttpClient.newCall(request);
                try {
                    // execute blocks until the response arrives, which is why subscribe runs on
                    // the new thread chosen below.
                    Response response = call.execute();
                    code = response.code();
                    // Only status 200 counts as success; another 2xx code such as 204 reaches
                    // onError as "NetWorkCode:204".
                    if (code == 200) {
                        String data = response.body().string();
                        ResultBean resultBean;
                        //判断是否含有Code
                        if (requestInfo.isApi) {
                            // With isApi the body is parsed into a ResultBean by getData;
                            // otherwise the raw text is wrapped with code 200.
                            resultBean = getData(data);
                        } else {
                            resultBean = new ResultBean(code, data);
                        }
                        //回调服务请求多结果
                        e.onNext(resultBean);
                        //结束服务请求
                        e.onComplete();
                    } else {
                        // Closed here because this branch never reads the body.
                        response.close();
                        e.onError(new Throwable("NetWorkCode:" + code));
                        Log.e("NetWorkError", code + "");
                    }
                    // The catch block also calls clear, so every path through this subscribe ends
                    // with requestInfo.clear.
                    requestInfo.clear();
                } catch (Exception err) {
                    err.printStackTrace();
                    // Parse and I/O failures alike are reported as StatusCode plus the last code
                    // seen, so a 200 whose JSON fails to parse reads "StatusCode:200".
                    e.onError(new Throwable("StatusCode:" + code));
                    Log.e("StatusCode", code + "");
                    requestInfo.clear();
                }
            }
        })
                //在新线程中进行耗时操作，防止服务请求阻塞主线程
                .subscribeOn(Schedulers.newThread())
                //在主线程处理结果，方便进行UI更新
                .observeOn(AndroidSchedulers.mainThread())
                //把接口回调绑定到网络请求后
                .subscribe(requestCallBack);

    }

    /**
     * 添加文件请求返回的api地址
     * 上传文件
     */
    public void UploadFile(Enum e, final UploadFileInfo requestInfo, final RequestCallBack requestCallBack) {
        //网络框架初始化获取地址
        RequestInit requestInit = RequestInit.getInstance();
        // Resolved on the calling thread, before any work moves to the new thread.
        final String address = requestInit.getType(e);
        Observable.create(new ObservableOnSubscribe<ResultBean>() {
            int code;

            @Override
            public void subscribe(ObservableEmitter<ResultBean> e) {
                File file = requestInfo.getFile();
                //创建超时时间
                OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
                // MultipartBody.FORM gives the whole body the multipart/form-data content type.
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                RequestBody body1 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The file is sent as the single part named "file", with its own name as the
                // filename.
                body.addFormDataPart("file", file.getName(), body1);

                Request request = new Request.Builder()
                        .url(address)
                        .post(body.build())
                        .build();
                // Unlike RequestResult, this client has no interceptors, caller headers or HTTPS
                // settings.
                OkHttpClient okHttpClient = mBuilder
                        .connectTimeout(requestInfo.getTime(), TimeUnit.SECONDS)
                        .readTimeout(requestInfo.getTime(), TimeUnit.SECONDS)
                        .build();
                final Call call = okHttpClient.newCall(request);
                try {
                    Response response = call.execute();
                    code = response.code();
                    if (code == 200) {
                        String data = response.body().string();
                        ResultBean resultBean;
                        //判断是否含有Code
                        if (requestInfo.isApi) {
                            // Success here also needs the result's code to equal 0; for example, a
                            // parsed code of 5 under HTTP 200 logs the data and reports
                            // "NetWorkCode:200".
                            resultBean = getData(data);
                        } else {
                            resultBean = new ResultBean(code, data);
                        }
                        //判断API回调状态码
                        if (resultBean.code == 0) {
                            //回调服务请求多结果
                            e.onNext(resultBean);
                            //结束服务请求
                            e.onComplete();
                        } else {
                            Log.e("NetWorkError", code + "");
                            Log.e("NetWorkData", resultBean.data);
                            e.onError(new Throwable("NetWorkCode:" + code));
                        }
                    } else {
                        response.close();
                        Log.e("NetWorkError", code + "");
                        e.onError(new Throwable("NetWorkCode:" + code));
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                    // Every exception in this path is reported with this fixed message instead of
                    // a status code.
                    e.onError(new Throwable("NetWorkError:请检查网络设置"));
                }
            }
        })
                //在新线程中进行耗时操作，防止服务请求阻塞主线程
                .subscribeOn(Schedulers.newThread())
                //在主线程处理结果，方便进行UI更新
                .observeOn(AndroidSchedulers.mainThread())
                //把接口回调绑定到网络请求后
                .subscribe(requestCallBack);

    }

    /**
     * 文件下载
     * 下载文件的时候，服务器返回的数据不是Json数据，而是二进制文件数据
     */
    public void DownloadFile(Enum e, final DownloadFileInfo requestInfo, final RequestCallBack requestCallBack) {
        //网络框架初始化获取地址
        RequestInit requestInit = RequestInit.getInstance();
        final String address = requestInit.getType(e);
        Observable.create(new ObservableOnSubscribe<ResultBean>() {
            int code;

            @Override
            public void subscribe(ObservableEmitter<ResultBean> e) {
                // The Connection: close header asks the server to close the connection after this
                // response.
                Request request = new Request.Builder()
                        .url(address)
                        .addHeader("Connection", "close")
                        .build();
                // Downloads get no interceptors, caller headers or HTTPS settings.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(requestInfo.getTime(), TimeUnit.SECONDS)
                        .readTimeout(requestInfo.getTime(), TimeUnit.SECONDS)
                        .build();
                final Call call = okHttpClient.newCall(request);
                try {
                    Response response = call.execute();
                    code = response.code();
                    if (code == 200) {
                        //写入文件
                        InputStream is = response.body().byteStream();
                        //通过URL获得文件后缀
                        String fileAddress = FileUtil.urlToSuffix(requestInfo.address);
                        // The saved name is derived from requestInfo.address, set by
                        // setDownloadUrl, while the bytes come from the address resolved from the
                        // enum.
                        String fileName = FileUtil.createFileName(fileAddress);
                        // The directory is not created here; if it is missing, FileOutputStream
                        // throws and the outer catch reports the fixed network message.
                        File saveFile = new File(requestInfo.getFilePath(), fileName);
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(saveFile);
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            // read returns -1 at end of stream, and len bounds each write, so a
                            // short final chunk writes only the bytes it read.
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                        } finally {
                            // Runs even when a read or write fails; the exception still propagates
                            // to the outer catch.
                            response.close();
                            is.close();
                            if (fos != null) {
                                fos.close();
                            }
                        }
                        // The result carries only the saved file's absolute path, read back
                        // through getFilePath; code and data keep their defaults.
                        ResultBean resultBean = new ResultBean(saveFile.getAbsolutePath());
                        //回调服务请求多结果
                        e.onNext(resultBean);
                        //结束服务请求
                        e.onComplete();
                    } else {
                        response.close();
                        Log.e("NetWorkError", code + "");
                        e.onError(new Throwable("NetWorkCode:" + code));
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                    e.onError(new Throwable("NetWorkError:请检查网络设置"));
                }
            }
        })
                //在新线程中进行耗时操作，防止服务请求阻塞主线程
                .subscribeOn(Schedulers.newThread())
                //在主线程处理结果，方便进行UI更新
                .observeOn(AndroidSchedulers.mainThread())
                //把接口回调绑定到网络请求后
                .subscribe(requestCallBack);
    }

    /**
     * 将返回的Json数据先进行解析
     *
     * @param data 返回的Json数据
     * @return 解析后的结果
     * @throws JSONException 解析失败
     */
    private ResultBean getData(String data) throws JSONException {
        // JSONUtils maps the response JSON onto ResultBean's fields.
        ResultBean bean = JSONUtils.jsonToBean(data, ResultBean.class);
        WeakReference<ResultBean> resultBean = new WeakReference<>(bean);
        String getData = resultBean.get().data;
        // When the mapped bean has a null data field, the caller receives code 101 with data
        // "null" instead.
        if (data == null || getData == null) {
            return new ResultBean(101, "null");
        }
        return resultBean.get();
    }

}
