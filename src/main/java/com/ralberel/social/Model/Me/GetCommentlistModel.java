/*
 * Fetches a comment list from CSD/News/getCommentlist using a content string the caller has
 * already prepared. The string is logged, signed with the request metadata, encrypted and sent
 * through entrance. The server's BaseBean or any error goes to the DataCallBack.
 */
package com.ralberel.social.Model.Me;

import android.content.Context;

import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ParamsUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BaseRequestApi;
import com.ralberel.social.http.DataCallBack;
import com.ralberel.social.http.RetrofitUtils;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetCommentlistModel {
    public static void getCommentList(Context context, final String content, final DataCallBack<BaseBean> dataCallBack) {
        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();

        KLog.e(content);

        String sign = null;
        String str = null;

        String appType = "Android";
        String method = "CSD/News/getCommentlist";

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("appType", appType);
        signParams.put("method", method);
        signParams.put("nonce", nonce);
        signParams.put("timeStamp", timeStamp);
        // The plain content is what gets signed. The nonce and timeStamp above appear both here
        // and in the request, which ties the signature to this one call.
        signParams.put("content", content);

        String data = DataUtil.map2unSignStr(signParams);

        try {
            sign = DataUtil.sign(data, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            str = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);

        } catch (Exception e) {
            e.printStackTrace();
            // If signing or encryption throws, the caller's onError gets the exception and no
            // request is made.
            dataCallBack.onError(e);
            return;
        }

        BaseRequestApi countDownApi = RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class);

        // The network work happens on the io scheduler and results arrive on the main thread. Only
        // onNext and onError forward anything to the callback.
        countDownApi.entrance(appType, method, nonce, timeStamp, sign, str)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                dataCallBack.onError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                dataCallBack.onSuccess(baseBean);
            }
        });
    }
}
