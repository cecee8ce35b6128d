/*
 * Asks the recommend service to match one user against other users and forwards the response to
 * the callback. fromUserId and the toUserIds string become a JSON body that is signed as plaintext
 * with the request metadata. The body is then encrypted with the server public key and posted on
 * an IO thread, with the result delivered on the main thread.
 */
package com.ralberel.social.Model.chat;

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

public class MatchingFriendModel {
    public static void MatchingFriend(Context context, int id, String uids, final DataCallBack<BaseBean> callBack) {
        String uuid = ParamsUtils.getUUID();
        String TimeStamp = ParamsUtils.getTimeStamp();
        Gson gson = new Gson();

        // Stays null if building the JSON throws, and that null is what gets signed and sent.
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("fromUserId", id); //登录账号
            // uids is sent as one JSON string in whatever format the caller built it; it is not
            // split into an array here.
            jsonObject.put("toUserIds", uids);
            json = jsonObject.toString();
        } catch (Exception e) {
        }
        KLog.e(json);
        Map<String, Object> mapSign = new HashMap<>();
        mapSign.put("appType", "Android");
        mapSign.put("method", "recommend_service/recommend/matching"); //接口
        mapSign.put("nonce", uuid); //随机数
        mapSign.put("timeStamp", TimeStamp); //发送请求的时间戳
        mapSign.put("content", json); //参数

        // Signing uses the plaintext content held in the map; json is replaced by its encrypted
        // form only afterwards, and that form is what entrance receives.
        String preStr = DataUtil.map2unSignStr(mapSign);
        String sign = null;
        try {
            sign = DataUtil.sign(preStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            json = DataUtil.encryptByPublicKey(json,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The method path here must stay equal to the "method" value put in the signed map.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance(
                "Android", "recommend_service/recommend/matching",
                uuid, TimeStamp, sign, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // onCompleted does nothing; the callback sees each delivered BaseBean through
                    // onSuccess, or one onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callBack.onError(throwable);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        callBack.onSuccess(baseBean);
                    }
                });
    }
}
