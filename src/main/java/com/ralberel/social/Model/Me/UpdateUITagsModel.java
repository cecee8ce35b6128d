/*
 * Saves a user's tids string through the tag update method and passes the server reply to a
 * callback. updateUITags serializes uid and tids to JSON and signs the request fields with the
 * client private key. It then encrypts the JSON with the server public key and posts it through
 * the shared entrance call. The call runs on an IO thread, with callbacks on the Android main
 * thread.
 */
package com.ralberel.social.Model.Me;

import android.content.Context;

import com.ralberel.social.Beans.Me.SelectedTagListBean;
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

public class UpdateUITagsModel {
    /**
     * tids is sent as given, in one string. The method returns before the server answers.
     */
    public static void updateUITags(Context context, int uid, String tids, final DataCallBack<BaseBean> dataCallBack) {
        String Nonce = ParamsUtils.getUUID();
        String TimeStamp = ParamsUtils.getTimeStamp();

        Gson gson = new Gson();
        SelectedTagListBean selectedTagListBean = new SelectedTagListBean();
        selectedTagListBean.setUid(uid);
        selectedTagListBean.setTids(tids);
        // This plain JSON is what gets signed. The encrypted form produced below is what gets
        // sent.
        String content = gson.toJson(selectedTagListBean);
        String signature = null;
        String appType = "Android";
        String methodSC = "im_service/talk/tag/updateUITags";
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("appType", appType);
        paramsMap.put("method", methodSC);
        paramsMap.put("nonce", Nonce);
        paramsMap.put("timeStamp", TimeStamp);
        paramsMap.put("content", content);
        // The map was filled before encryption, so the signed string contains plain content.
        String string = DataUtil.map2unSignStr(paramsMap);
        try {
            signature = DataUtil.sign(string, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            // Failures are only printed. The request is still sent, with a null signature if sign
            // threw, or plain content if encryption threw.
            e.printStackTrace();
        }
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance(appType, methodSC, Nonce, TimeStamp, signature, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // Completion does nothing. Each emitted BaseBean goes to onSuccess and each
                    // failure goes to onError.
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
