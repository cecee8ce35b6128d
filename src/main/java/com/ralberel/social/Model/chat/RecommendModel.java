/*
 * Requests recommendations for a user from the recommend service, passing a user id and an idex
 * value, and forwards the response to the callback. The JSON body is signed in plaintext alongside
 * the app type, method path, nonce and timestamp. It is then encrypted with the server public key
 * and sent. The work runs on an IO thread, and callbacks arrive on the main thread.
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

public class RecommendModel {
    public static void Recommend(Context context, int userId,int idex, final DataCallBack<BaseBean> callBack) {
        String uuid = ParamsUtils.getUUID();
        String TimeStamp = ParamsUtils.getTimeStamp();
        String json = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",userId);
            // Both values are stored as JSON numbers as given, e.g. userId 7 and idex 2 give
            // {"userId":7,"idex":2}.
            jsonObject.put("idex",idex);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.e(json);
        Map<String, Object> mapSign = new HashMap<>();
        mapSign.put("appType", "Android");
        // The method is the bare service path with a trailing slash; the same string is passed to
        // entrance, so the signed method and the sent method agree.
        mapSign.put("method", "recommend_service/recommend/");
        mapSign.put("nonce", uuid); //随机数
        mapSign.put("timeStamp", TimeStamp); //发送请求的时间戳
        mapSign.put("content", json);

        String preStr = DataUtil.map2unSignStr(mapSign);
        String sign = null;
        // A failure here leaves sign null and json as plaintext, yet the request below still goes
        // out.
        try {
            sign = DataUtil.sign(preStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            json = DataUtil.encryptByPublicKey(json,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Subscription is not kept, so nothing here can cancel the call once it starts;
        // responses reach callBack on the main thread.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance(
                "Android", "recommend_service/recommend/",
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
