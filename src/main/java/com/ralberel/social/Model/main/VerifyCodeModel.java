/*
 * Sends a phone number and SMS code to the im_service/sms/registerOrlogin method and passes the
 * server's BaseBean reply to the caller's callback. verifyCode turns the pair into JSON and builds
 * a parameter map from the app type, the method, a fresh nonce, a timestamp and that JSON. It
 * signs the flattened map with the client private key, then encrypts the JSON with the server
 * public key. The request runs on the RxJava io scheduler, and the callback is invoked on the
 * Android main thread.
 */
package com.ralberel.social.Model.main;

import android.content.Context;

import com.ralberel.social.Beans.main.PVerifyCodeBean;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ParamsUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BaseRequestApi;
import com.ralberel.social.http.DataCallBack;
import com.ralberel.social.http.RetrofitUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VerifyCodeModel {
    public static void verifyCode(Context context, String tel, String code, final DataCallBack<BaseBean> callBack) {
        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        PVerifyCodeBean verifyCodeBean = new PVerifyCodeBean();

        verifyCodeBean.setTel(tel);
        verifyCodeBean.setCode(code);

        // The plain JSON goes into the parameter map, so the signature covers the unencrypted
        // content; only the value passed to login below is encrypted.
        String content = new Gson().toJson(verifyCodeBean);

        Map<String, Object> params = new HashMap<>();
        params.put("appType", "Android");
        params.put("method", "im_service/sms/registerOrlogin");
        params.put("nonce", nonce);
        params.put("timeStamp", timeStamp);
        params.put("content", content);

        String strParam = DataUtil.map2unSignStr(params);
        String signature = null;
        // If signing or encryption throws, the trace is printed and the request is still sent with
        // whatever signature and content hold at that point.
        try {
            signature = DataUtil.sign(strParam, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }


        RetrofitUtils.getInstanceHeader(context)
                .create(BaseRequestApi.class)
                .login(params.get("appType").toString(), "im_service/sms/registerOrlogin", nonce, timeStamp, signature, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // Nothing happens on completion; the callback learns the outcome only through
                    // onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean responseBody) {
                        callBack.onSuccess(responseBody);
                    }
                });

    }
}
