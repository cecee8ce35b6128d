/*
 * Sends a user's name and ID card number for certification as one signed, encrypted request. The
 * method serializes uid, name and idcard with Gson into a JSON content string. It puts that string
 * into a map with fixed appType and method values and a fresh nonce and timestamp, then signs the
 * map's unsigned string form with the client private key. Only after signing is content encrypted
 * with the server public key. The encrypted content goes to the entrance call with the same nonce,
 * timestamp and signature, and the single response reaches the caller's callback on the Android
 * main thread.
 */
package com.ralberel.social.Model.Me;

import android.content.Context;

import com.ralberel.social.Beans.Me.UpdateCertificationBean;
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

public class UpdateCertificationModel {
    public static void UpdateCertification(Context context, int uid, String name, String idcard, final DataCallBack<BaseBean> callBack) {
        String nonce = ParamsUtils.getUUID();
        String sign = null;
        String timeStamp = ParamsUtils.getTimeStamp();

        UpdateCertificationBean bean = new UpdateCertificationBean();
        bean.setUid(uid);
        bean.setName(name);
        bean.setIdcard(idcard);

        Gson gson = new Gson();
        String content = gson.toJson(bean);

        Map<String, Object> mapString = new HashMap<>();
        mapString.put("appType", "Android");
        // This method value must match the second argument of the entrance call below; if one
        // changes without the other, the request names a different method from the one that was
        // signed.
        mapString.put("method", "im_service//talk/user/certification");
        mapString.put("nonce", nonce);
        mapString.put("timeStamp", timeStamp);
        mapString.put("content", content);

        // Logs a fixed message only, so the name and idcard values are not written to the log
        // here.
        KLog.e("certification request built");
        //在content还没有加密的时候进行生成签名
        String jsontemp = DataUtil.map2unSignStr(mapString);
        try {
            sign = DataUtil.sign(jsontemp, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", "im_service//talk/user/certification", nonce,
                timeStamp, sign, content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callBack.onError(throwable);

                    }

                    @Override
                    public void onNext(BaseBean response) {
                        callBack.onSuccess(response);
                    }
                });
    }
}
