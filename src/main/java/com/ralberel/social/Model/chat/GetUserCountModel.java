/*
 * Asks the recommend service for a count tied to one user id and passes the response to the
 * caller's callback. The id goes into a JSON body, and that plaintext body is signed together with
 * the app type, method path, nonce and timestamp. Only after signing is the body encrypted with
 * the server public key. The request runs on an IO thread, and both result and error arrive on the
 * Android main thread.
 */
package com.ralberel.social.Model.chat;

import android.content.Context;

import com.ralberel.social.Beans.Chat.RecommendFriendBean;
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

public class GetUserCountModel {
    public static void getUserCount(Context context, int userId, final DataCallBack<BaseBean> callBack) {
        String uuid = ParamsUtils.getUUID();
        String TimeStamp = ParamsUtils.getTimeStamp();
        Gson gson = new Gson();
        RecommendFriendBean recommendFriendBean = new RecommendFriendBean();
        recommendFriendBean.setUserId(userId);
        // This Gson output survives only if building the JSONObject below throws; otherwise it is
        // replaced by that object's text, e.g. {"userId":5}.
        String json = gson.toJson(recommendFriendBean);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId); //登录账号
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.e(json);
        // The app type, method, nonce and timestamp put here are the same values later passed to
        // entrance, so what is signed and what is sent agree.
        Map<String,Object> mapSign = new HashMap<>();
        mapSign.put("appType", "Android");
        mapSign.put("method", "recommend_service/recommend/getUserCount"); //接口
        mapSign.put("nonce", uuid); //随机数
        mapSign.put("timeStamp", TimeStamp); //发送请求的时间戳
        mapSign.put("content", json); //参数

        String preStr = DataUtil.map2unSignStr(mapSign);
        // If signing or encryption throws, sign can stay null and json can remain plaintext, and
        // the request below is still sent.
        String sign = null;
        try {
            sign = DataUtil.sign(preStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            json = DataUtil.encryptByPublicKey(json,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The returned Subscription is not kept, so nothing here can cancel the call; onCompleted
        // does nothing, and the callback only ever sees onSuccess or onError.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance(
                "Android", "recommend_service/recommend/getUserCount",
                uuid, TimeStamp, sign, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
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
