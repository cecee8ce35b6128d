/*
 * Asks the IM service whether one user is the friend of another and forwards the reply to the
 * callback. Both ids go into a JSON body as "uid" and "tid". That body is signed in plaintext with
 * the app type, method, nonce and timestamp, then encrypted with the server public key. It is sent
 * through the shared Retrofit API on an IO thread.
 */
package com.ralberel.social.Model.chat;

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

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LookIsMyFriendModel {

    /**
     * 判断对方是不是我的朋友
     */

    public static void lookIsMyFriend(Context mContext, String userId, String userId2, final DataCallBack<BaseBean> dataCallBack) {
        // Each call makes a fresh nonce and timestamp; both go into the signed map and are also
        // passed to entrance.
        String uuid = ParamsUtils.getUUID();
        String TimeStamp = ParamsUtils.getTimeStamp();//时间戳
        // If building the JSON throws, json stays null, and that null is what is passed to signing
        // and encryption.
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // The ids are strings, so they appear as JSON strings, e.g. {"uid":"12","tid":"34"},
            // not numbers.
            jsonObject.put("uid", userId); //登录账号
            jsonObject.put("tid", userId2); //对方账号
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        KLog.e(json);
        Map<String, Object> mapSign = new HashMap<>();
        mapSign.put("appType", "Android");
        mapSign.put("method", "im_service/talk/fs/lookIsMyFriend");
        mapSign.put("nonce", uuid); //随机数
        mapSign.put("timeStamp", TimeStamp); //发送请求的时间戳
        mapSign.put("content", json); //参数

        String preStr = DataUtil.map2unSignStr(mapSign);
        String sign = null;
        try {
            sign = DataUtil.sign(preStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            json = DataUtil.encryptByPublicKey(json,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The method path passed here repeats the signed "method" value; the two must change
        // together.
        RetrofitUtils.getInstanceHeader(mContext).create(BaseRequestApi.class).entrance(
                "Android", "im_service/talk/fs/lookIsMyFriend", uuid, TimeStamp, sign, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // Completion is ignored; dataCallBack hears only onNext and onError, both on
                    // the main thread.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dataCallBack.onError(throwable);

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        dataCallBack.onSuccess(baseBean);
                    }
                });
    }
}
