/*
 * Sends a comment or reply to CSD/comInfo/addComment. The arguments become a JSON body. That body
 * and the request metadata are signed with the client private key, the body is encrypted with the
 * server public key, and the request goes out through the token-carrying Retrofit client. The call
 * runs on an IO thread, and its result or error reaches the DataCallBack on the Android main
 * thread.
 */
package com.ralberel.social.Model.Community;

import android.content.Context;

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

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 评论回复接口
 */
public class CommentModel {
    /**
     * Null Integer or String arguments are left out of the body, because Android's JSONObject.put
     * removes the key when the value is null; for example, passing commentId as null sends no
     * commentId key.
     */
    public static void Comment(Context context,
                               Integer moduleId,
                               Integer userId,
                               Integer byUserId,
                               Integer status,
                               String retext,
                               Integer dynamicId,
                               Integer commentId,
                               Integer topCommentId,
                               String communityId,
                               String Token,
                               Integer authStatus,
                               final DataCallBack<BaseBean> callBack) {
        Gson gson = new Gson();
        // A fresh nonce and timestamp are made on each call, and the same two values go into the
        // signed map and into the request, so the sent fields match what was signed.
        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        String method = "CSD/comInfo/addComment";
        String appType = "Android";
        String content = null;
        try {
            JSONObject json = new JSONObject();
            json.put("moduleId", moduleId);
            json.put("userId", userId);
            json.put("byUserId", byUserId);
            json.put("status", status);
            json.put("retext", retext);
            json.put("dynamicId", dynamicId);
            json.put("commentId", commentId);
            json.put("topCommentId", topCommentId);
            json.put("communityId", communityId);
            // auth is added only when authStatus is given, so callers that pass null get a body
            // without that key.
            if (authStatus != null) {
                json.put("auth", authStatus);
            }
            content = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.e(content);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appType", appType);
        map.put("method", method);
        map.put("nonce", nonce);
        map.put("timeStamp", timeStamp);
        map.put("content", content);
        // The signature input is built from the five request fields while content is still plain
        // JSON.
        String Sign = DataUtil.map2unSignStr(map);
        String sign = null;
        try {
            String privateKey = com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY;
            // Signing runs before encryption, so the signature covers the plain JSON while the
            // server receives the encrypted form; swapping the two steps would sign the ciphertext
            // instead.
            sign = DataUtil.sign(Sign, privateKey);

            String publickey = com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY;
            content = DataUtil.encryptByPublicKey(content, publickey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other community requests, this client is built with the caller's Token as
        // well as the context.
        RetrofitUtils.getInstanceHeaderandSubmitToken(context, Token)
                .create(BaseRequestApi.class)
                .entrance(appType, method, nonce, timeStamp, sign, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onError(Throwable arg0) {
                        callBack.onError(arg0);
                    }

                    // Completion carries no data, so the callback hears only of onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseBean list) {
                        callBack.onSuccess(list);
                    }
                });
    }
}
