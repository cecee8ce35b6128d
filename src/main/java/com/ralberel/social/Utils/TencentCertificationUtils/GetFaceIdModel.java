/*
 * Asks the server for a faceId order built from a user id, name and ID number, then hands the raw
 * BaseBean back through a DataCallBack. The JSON body is signed with the client private key while
 * it is still plaintext. It is then encrypted with the server public key and sent to the shared
 * entrance endpoint together with the nonce and timestamp. The network call runs on the io
 * scheduler, and the callback fires on the Android main thread.
 */
package com.ralberel.social.Utils.TencentCertificationUtils;

import android.content.Context;

import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ParamsUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BaseRequestApi;
import com.ralberel.social.http.DataCallBack;
import com.ralberel.social.http.RetrofitUtils;
import com.socks.library.KLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取人脸核身的 faceId（服务器按姓名和身份证号生成订单）。
 */
public class GetFaceIdModel {
    //最近一次 faceId 返回的签名、随机串和订单号，启动腾讯云认证时使用
    public static String sign;
    public static String nonce;
    public static String order;

    /**
     * Each call sends exactly one request and reports exactly one outcome: either onSuccess with
     * the parsed body or onError.
     */
    public static void getFaceId(Context context, String uid, String name, String idNo, final DataCallBack<BaseBean> callBack) {
        String nonceStr = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        String method = "im_service/talk/user/getFaceId";

        String content = "";
        try {
            JSONObject json = new JSONObject();
            // uid must be a decimal integer. Integer.parseInt throws on anything else, the catch
            // below swallows it, and content stays the empty string, so the request still goes out
            // with an empty body.
            json.put("uid", Integer.parseInt(uid));
            json.put("name", name);
            json.put("idNo", idNo);
            content = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.e(method);
        Map<String, Object> params = new HashMap<>();
        params.put("appType", "Android");
        params.put("method", method);
        params.put("nonce", nonceStr);
        params.put("timeStamp", timeStamp);
        params.put("content", content);
        //在content还没有加密的时候进行生成签名
        String unSignStr = DataUtil.map2unSignStr(params);
        String requestSign = null;
        try {
            // If signing throws, requestSign stays null. If only the encryption throws, content is
            // still plaintext. In either case the request below is still sent.
            requestSign = DataUtil.sign(unSignStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content, com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh Retrofit carrying the stored token header is built per call. Work runs on
        // Schedulers.io() and results arrive on the main thread, so callBack may touch views
        // directly.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", method, nonceStr, timeStamp, requestSign, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and parse failures go straight to the caller with no retry.
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // Every parsed response, including non-zero codes, is passed through
                        // unchanged, and interpreting code is left to the caller, such as
                        // GetFaceIdPresenter.
                        callBack.onSuccess(result);
                    }
                });
    }
}
