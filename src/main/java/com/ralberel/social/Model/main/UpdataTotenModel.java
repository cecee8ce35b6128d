/*
 * Sends a token for user uid to the server's updateToken method. UpdataToten reuses
 * PFriendListBean as the payload and sets both uid and token on it. It then follows the shared
 * steps: Gson JSON, a signed field map and content encrypted with the server public key. Finally
 * it calls BaseRequestApi.login on the io scheduler, and the results arrive on the main thread.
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

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description://更新token
 */

public class UpdataTotenModel {
    public static void UpdataToten(Context mContext, int uid, String token, final DataCallBack<BaseBean> dataCallBack) {
        String uuid = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();

        // PFriendListBean carries a token here as well as uid; the friend-list request in this
        // package sets only uid.
        PFriendListBean bean = new PFriendListBean();
        bean.setUid(uid);
        bean.setToken(token);
        Gson gson = new Gson();
        String content = gson.toJson(bean);
        String sign = null;
        String method = "im_service/talk/user/updateToken";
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
            // Signing comes first so it covers the plaintext JSON; then content is overwritten
            // with the ciphertext that is actually sent.
            sign = DataUtil.sign(unSignStr, privateKey_key);
            content = DataUtil.encryptByPublicKey(content, publicKey_key);

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The method returns void and keeps no Subscription, so callers learn of the result only
        // through dataCallBack.
        Observable<BaseBean> observable = RetrofitUtils.getInstanceHeader(mContext).create(BaseRequestApi.class).login("Android", method, uuid, timeStamp, sign, content);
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
