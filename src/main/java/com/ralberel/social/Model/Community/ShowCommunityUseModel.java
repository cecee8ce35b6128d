/*
 * Fetches the communities a user has joined by sending the user id in a signed, encrypted request
 * and passing the server's reply to a callback. It follows the same sequence as the other
 * community models: build the JSON content, then sign a map of app type, method, nonce, time stamp
 * and plaintext content. Next it encrypts the content, sends it, and reports the result on the
 * main thread.
 */
package com.ralberel.social.Model.Community;

import android.content.Context;

import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ParamsUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BaseRequestApi;
import com.ralberel.social.http.DataCallBack;
import com.ralberel.social.http.RetrofitUtils;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *显示加入的社区
 */

public class ShowCommunityUseModel {

    public static void showCommunityUseModel(Context context, int userid, final DataCallBack<BaseBean> callBack){
        String content = null;
        String redomNumber = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        // org.json's put declares a checked JSONException, hence the try. If it fails, content
        // stays null, and that null goes into both the signed map and the request.
        try {
            JSONObject obj = new JSONObject();
            obj.put("userId",userid);
            content = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("appType","Android");
        objectHashMap.put("method","CSD/user/showUser");
        objectHashMap.put("nonce",redomNumber);
        objectHashMap.put("timeStamp",timeStamp);
        objectHashMap.put("content",content);
        String s = DataUtil.map2unSignStr(objectHashMap);

        String sign = null;
        try {
            sign = DataUtil.sign(s, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            // Encryption replaces content only after the signature over the plaintext has been
            // made.
            content = DataUtil.encryptByPublicKey(content,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class)
                .entrance("Android","CSD/user/showUser",redomNumber,timeStamp,sign,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Both callbacks run on the main thread because of observeOn, so the
                        // caller may update views directly. onCompleted does nothing, so a reply
                        // reaches the caller only through onNext.
                        callBack.onError(throwable);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        callBack.onSuccess(baseBean);
                    }
                });
    }
}
