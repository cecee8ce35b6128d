/*
 * Requests a user's friend list from the server over a signed and encrypted call. friendList turns
 * the uid into JSON and signs a map of the request fields with the client private key. It then
 * encrypts the JSON with the server public key and sends everything through
 * BaseRequestApi.entrance. The request runs on an RxJava io thread, and its result or error goes
 * to the DataCallBack on the Android main thread.
 */
package com.ralberel.social.Model.main;

import android.content.Context;

import com.ralberel.social.Beans.main.PFriendListBean;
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

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: //好友列表
 */

public class FriendListModel {
    public static void friendList(Context mContext, int uid, final DataCallBack<BaseBean> dataCallBack) {
        String uuid = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();

        PFriendListBean bean = new PFriendListBean();
        bean.setUid(uid);
        Gson gson = new Gson();
        String content = gson.toJson(bean);

        // Logs the plaintext JSON, before content is replaced by its encrypted form below.
        KLog.e(content);
        String sign = null;
        String method = "im_service/talk/fs/list";

        // The method, nonce and timeStamp put in this map are passed again to entrance, so the
        // signed fields are the same values that are sent.
        Map<String, Object> map = new HashMap<>();
        map.put("appType", "Android");
        map.put("method", method);
        map.put("nonce", uuid);
        map.put("timeStamp", timeStamp);
        map.put("content", content);

        String unSignStr = DataUtil.map2unSignStr(map);
        String privateKey_key = com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY;
        String publicKey_key = com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY;
        try {
            // Signing runs before encryption, so the signature covers the plaintext JSON while the
            // request carries the ciphertext. If either call throws, the trace is printed and the
            // request still goes out with sign and content as they stood at that point.
            sign = DataUtil.sign(unSignStr, privateKey_key);
            content = DataUtil.encryptByPublicKey(content, publicKey_key);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Observable<BaseBean> observable = RetrofitUtils.getInstanceHeader(mContext).create(BaseRequestApi.class).entrance("Android", method, uuid, timeStamp, sign, content);
        observable.subscribeOn(Schedulers.io())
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
