/*
 * Changes one user's portrait value on the server and hands the reply to a callback.
 * UpdatePortrait builds JSON from uid and portrait and signs the request fields with the client
 * private key. It encrypts the JSON with the server public key and sends everything through the
 * shared entrance call. The request runs on an IO thread, and the results are delivered on the
 * Android main thread.
 */
package com.ralberel.social.Model.Me;

import android.content.Context;

import com.ralberel.social.Beans.Me.UpdatePortraitBean;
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

public class UpdatePortraitModel {
    /**
     * Does not block. The outcome reaches dataCallBack later as onSuccess or onError.
     */
    public static void UpdatePortrait(Context context, int uid, String portrait, final DataCallBack<BaseBean> dataCallBack) {
        String Nonce = ParamsUtils.getUUID();
        String TimeStamp = ParamsUtils.getTimeStamp();
        UpdatePortraitBean updatePortraitBean = new UpdatePortraitBean();
        updatePortraitBean.setUid(uid);
        updatePortraitBean.setPortrait(portrait);
        Gson gson = new Gson();
        // This plain JSON is used twice: as the content field in the signed string and as the
        // input to encryption.
        String content = gson.toJson(updatePortraitBean);
        String signature = null;
        String appType = "Android";
        String methodSC = "im_service/talk/user/updatePortrait";
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("appType", appType);
        paramsMap.put("method", methodSC);
        paramsMap.put("nonce", Nonce);
        paramsMap.put("timeStamp", TimeStamp);
        paramsMap.put("content", content);
        // Signing happens before encryption, so the signature is computed over plain content,
        // while the content sent is the encrypted form.
        String string = DataUtil.map2unSignStr(paramsMap);
        try {
            signature = DataUtil.sign(string, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            // Errors are printed and the request is sent anyway, with a null signature if sign
            // threw, or unencrypted content if encryption threw.
            e.printStackTrace();
        }
        // Subscribing starts the request. Because results are observed on the main thread, the
        // callback may update views directly.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance(appType, methodSC, Nonce, TimeStamp, signature, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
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
