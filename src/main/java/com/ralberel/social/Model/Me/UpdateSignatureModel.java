/*
 * Stores a user's signature text on the server and reports the reply to a callback. The uid and
 * text become JSON, and the request fields are signed with the client private key. The JSON is
 * encrypted with the server public key and sent through the shared entrance call, with the result
 * observed on the Android main thread.
 */
package com.ralberel.social.Model.Me;

import android.content.Context;

import com.ralberel.social.Beans.Me.UserInformationVo;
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

public class UpdateSignatureModel {
    /**
     * The parameter signature is the text stored through setSignature. The request signature is
     * kept apart in signatureM, so the two never mix.
     */
    public static void UpdateSignature(Context context, int uid, String signature, final DataCallBack<BaseBean> dataCallBack) {
        String Nonce = ParamsUtils.getUUID();
        String TimeStamp = ParamsUtils.getTimeStamp();

        UserInformationVo userInformationVo = new UserInformationVo();
        userInformationVo.setUid(uid);
        userInformationVo.setSignature(signature);
        Gson gson = new Gson();
        String content = gson.toJson(userInformationVo);
        // Logs the plain JSON, including the user's text, before it is encrypted.
        KLog.e(content);
        String signatureM = null;
        String appType = "Android";
        String methodSC = "im_service/talk/user/updateSignature";
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("appType", appType);
        paramsMap.put("method", methodSC);
        paramsMap.put("nonce", Nonce);
        paramsMap.put("timeStamp", TimeStamp);
        paramsMap.put("content", content);
        // The string to sign holds content as plain JSON, so the request signature covers the
        // unencrypted body.
        String string = DataUtil.map2unSignStr(paramsMap);
        try {
            signatureM = DataUtil.sign(string, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            // Only printed. The call below still runs, with signatureM null if sign threw, or
            // content plain if encryption threw.
            e.printStackTrace();
        }

        // signatureM, not the user's text, is passed as the request signature.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance(appType, methodSC, Nonce, TimeStamp, signatureM, content)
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
