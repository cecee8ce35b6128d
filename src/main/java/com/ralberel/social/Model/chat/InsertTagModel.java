/*
 * Sends a tag made of a user id, a category and a title to the IM service's tag insert endpoint
 * and forwards the response to the callback. The three fields become a JSON body, which is signed
 * as plaintext with the request metadata and then encrypted with the server public key. The call
 * runs on an IO thread, and results come back on the main thread.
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

public class InsertTagModel {
    public static void insertTag(Context context, int uid, String category, String title, final DataCallBack<BaseBean> callBack) {
        String uuid = ParamsUtils.getUUID();
        String TimeStamp = ParamsUtils.getTimeStamp();

        // Starts empty rather than null, so if building the JSONObject fails, an empty string is
        // what gets signed and sent.
        String json = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid); //登录账号
            // category and title go in as given; on Android a null value removes the key instead
            // of storing null.
            jsonObject.put("category", category);
            jsonObject.put("title", title);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.e(json);
        Map<String,Object> mapSign = new HashMap<>();
        mapSign.put("appType", "Android");
        mapSign.put("method", "im_service/talk/tag/insertTagByIdNCategory");
        mapSign.put("nonce", uuid); //随机数
        mapSign.put("timeStamp", TimeStamp); //发送请求的时间戳
        mapSign.put("content", json);

        // preStr is built from the map's plaintext content, so encrypting json afterwards does not
        // change what was signed.
        String preStr = DataUtil.map2unSignStr(mapSign);
        String sign = null;
        try {
            sign = DataUtil.sign(preStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            json = DataUtil.encryptByPublicKey(json,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The subscription is on an IO thread and delivery is on the main thread, so the callback
        // can update views directly.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance(
                "Android", "im_service/talk/tag/insertTagByIdNCategory", uuid, TimeStamp, sign, json)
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
