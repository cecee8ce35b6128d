/*
 * Sends a signed, encrypted request that updates which communities a user has set, and passes the
 * server's reply to a callback. The static method builds a JSON body from the user id and
 * community list. It signs a map holding that plaintext body, then encrypts the body. It posts the
 * result through the shared Retrofit entrance call on an IO thread and delivers the outcome on the
 * main thread.
 */
package com.ralberel.social.Model.Community;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ParamsUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BaseRequestApi;
import com.ralberel.social.http.DataCallBack;
import com.ralberel.social.http.RetrofitUtils;
import com.socks.library.KLog;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
* 更改设置已经加入了的社区
* */
public class SetCommunityUseModel {
    public static void SetCommunityUse(Context context, int userId, String communityList, final DataCallBack<BaseBean> callBack){

        String redomNumber = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        final JSONObject obj = new JSONObject();
        obj.put("userId",userId);
        // communityList goes in as a single string value, so whatever list format the caller used
        // is passed through unchanged inside the JSON.
        obj.put("communityList",communityList);
        String content = obj.toString();
        KLog.e("更新社区设置",content);
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("appType","Android");
        // This method string must match the one passed to entrance below, because the signature
        // covers this map and not the arguments actually sent.
        objectHashMap.put("method","CSD/user/setUser");
        objectHashMap.put("nonce",redomNumber);
        objectHashMap.put("timeStamp",timeStamp);
        objectHashMap.put("content",content);
        String s = DataUtil.map2unSignStr(objectHashMap);

        String sign = null;
        try {
            // s was built from the plaintext content, so signing must run before content is
            // overwritten with its encrypted form. If either call throws, the exception is only
            // printed and the request still goes out, with sign left null if signing failed.
            sign = DataUtil.sign(s, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class)
                .entrance("Android","CSD/user/setUser",redomNumber,timeStamp,sign,content)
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
