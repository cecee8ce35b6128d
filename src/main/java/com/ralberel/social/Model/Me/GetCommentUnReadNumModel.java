/*
 * Asks CSD/News/getCommentUnReadNum for a user's unread comment count. It sends a
 * SystermNotificationBean carrying just the uid, serialised by Gson. The JSON is signed along with
 * the request metadata, encrypted, and posted through entrance. The server's BaseBean or any error
 * is handed to the DataCallBack on the main thread.
 */
package com.ralberel.social.Model.Me;

import android.content.Context;

import com.ralberel.social.Beans.Me.SystermNotificationBean;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ParamsUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BaseRequestApi;
import com.ralberel.social.http.DataCallBack;
import com.ralberel.social.http.RetrofitUtils;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetCommentUnReadNumModel {
    public static void getCommentUnReadNum(Context context, int uid, final DataCallBack<BaseBean> dataCallBack) {

        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();

        String sign = null;
        String str = null;

        String appType = "Android";
        String method = "CSD/News/getCommentUnReadNum";

        SystermNotificationBean systermNotificationBean = new SystermNotificationBean();
        // Only uid is set here, and every other field of the bean is left at its default.
        systermNotificationBean.setUid(uid);

        String data = "";
        // data holds the JSON payload. It is used unchanged both as the signed content value and
        // as the plaintext passed to encryption.
        data = new Gson().toJson(systermNotificationBean);
        KLog.e(data);

        Map<String, Object> signParams = new HashMap<>();
        signParams.put("appType", appType);
        signParams.put("method", method);
        signParams.put("nonce", nonce);
        signParams.put("timeStamp", timeStamp);
        signParams.put("content", data);

        // signdata is the flattened parameter string that gets signed, kept separate from the
        // payload in data.
        String signdata = DataUtil.map2unSignStr(signParams);

        try {
            sign = DataUtil.sign(signdata, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            str = DataUtil.encryptByPublicKey(data,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);

        } catch (Exception e) {
            e.printStackTrace();
            // A failure in signing or encryption is reported through onError and stops the method
            // before any request.
            dataCallBack.onError(e);
            return;
        }

        BaseRequestApi countDownApi = RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class);

        // The request runs on the io scheduler and the callbacks are switched to the main thread.
        // onCompleted does nothing, so success is reported only by onNext.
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
