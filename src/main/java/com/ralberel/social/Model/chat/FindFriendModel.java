/*
 * Searches through im_service/talk/user/findFriendByUid using a phone number and the caller's uid,
 * and passes the reply to a DataCallBack. Both values are packed into a PSendCodeBean, with the
 * number as tel, and serialized with Gson. That JSON is signed together with app type, method,
 * nonce and timestamp using the client private key, and then encrypted with the server public key.
 * The request is sent through the shared entrance endpoint on the IO scheduler, and the outcome is
 * observed on the Android main thread.
 */
package com.ralberel.social.Model.chat;

import android.content.Context;

import com.ralberel.social.Beans.main.PSendCodeBean;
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

/**
 * 搜索好友
 */
public class FindFriendModel {

    public static void findFriend(Context context, String mobile, Integer uid
            , final DataCallBack<BaseBean> callback) {
        final String nonce = ParamsUtils.getUUID();
        final String timeStamp = ParamsUtils.getTimeStamp();
        // Borrows the bean from the main package because it already has tel and uid fields, which
        // are the two values this search sends.
        PSendCodeBean pSendCodeBean = new PSendCodeBean();
        pSendCodeBean.setTel(mobile);
        pSendCodeBean.setUid(uid);
        final String content = new Gson().toJson(pSendCodeBean);
        final Map<String, Object> map = new HashMap<>();
        map.put("appType", "Android");
        map.put("method", "im_service/talk/user/findFriendByUid");
        map.put("nonce", nonce);
        map.put("timeStamp", timeStamp);
        map.put("content", content);

        String myContent = content;                //加密后的参数
        String newSign = null;

        // The map still contains the plain JSON here, so the signature covers the unencrypted
        // body. Encryption follows and only replaces what is sent as content.
        String unSignStr = DataUtil.map2unSignStr(map);
        try {
            newSign = DataUtil.sign(unSignStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            myContent = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The nonce, timestamp and method passed here are the exact values from the signed map.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class)
                .entrance("Android", "im_service/talk/user/findFriendByUid", nonce, timeStamp, newSign, myContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors and each BaseBean result are relayed to the callback on the main
                    // thread.
                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                });
    }
}
