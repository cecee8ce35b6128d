/*
 * Joins a user to a circle through CSD/user/joinCity, sending the user id and a code through the
 * shared sign-then-encrypt flow. The body is signed as plain JSON with the client private key and
 * encrypted with the server public key. It is posted on an IO thread, and the response or error is
 * delivered to the DataCallBack on the main thread.
 */
package com.ralberel.social.Model.Community;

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

/**
 * 圈子加入接口
 */
public class CommunityJoinCityModel {
    public static void joinCity(Context context,
                                Integer uid,
                                String memberCode,
                                final DataCallBack<BaseBean> callBack) {

        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        String method = "CSD/user/joinCity";
        String appType = "Android";
        String content = null;

        try {
            JSONObject json = new JSONObject();
            // Parameter names differ from the wire keys: uid goes out as requestUserId, and
            // memberCode goes out as cityCode.
            json.put("requestUserId", uid);
            json.put("cityCode", memberCode);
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
        // nonce and timeStamp appear both in this map and in the entrance call, so both must come
        // from the same variables for the signed fields to match the sent ones.
        String Sign = DataUtil.map2unSignStr(map);
        String sign = null;
        try {
            String privateKey = com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY;
            sign = DataUtil.sign(Sign, privateKey);

            String publickey = com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY;
            content = DataUtil.encryptByPublicKey(content, publickey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitUtils.getInstanceHeader(context)
                .create(BaseRequestApi.class)
                .entrance(appType, method, nonce, timeStamp, sign, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onError(Throwable arg0) {
                        // Errors emitted by the request Observable are forwarded unchanged to the
                        // callback.
                        callBack.onError(arg0);
                    }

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
