/*
 * Builds a match request from a user id and two optional neighbour ids, then signs, encrypts and
 * posts it to the server's entrance endpoint as "recommend_service/recommendRight/createMatch".
 * The JSON body is built first, then signed in plain form together with a new nonce and timestamp.
 * After that the body is encrypted with the server key and sent. The single reply or error is
 * passed to the caller's DataCallBack on the main thread.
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

public class SlideMatchModel {

    /**
     * An empty leftUid or rightUid means that side has no id; uid is always written as a number.
     */
    public static void slideMatch(Context context,int uid  , String leftUid, String rightUid ,final DataCallBack<BaseBean> callBack){
        String nonce = ParamsUtils.getUUID();//随机字符串
        String timeStamp = ParamsUtils.getTimeStamp();//时间戳

        // Stays empty if building the JSON throws, and that empty string is then what gets signed
        // and sent.
        String content = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            // In org.json, put with a null value removes the key, so an empty id leaves the field
            // out. For example, uid 7 with leftUid "" and rightUid "42" gives content
            // {"uid":7,"rightUid":"42"}.
            if (!leftUid.equals("")) {
                jsonObject.put("leftUid",leftUid);
            } else {
                jsonObject.put("leftUid",null);
            }
            if (!rightUid.equals("")) {
                jsonObject.put("rightUid",rightUid);
            } else {
                jsonObject.put("rightUid",null);
            }
            content = jsonObject.toString();
        }catch (Exception e){
            e.printStackTrace();
        }

        KLog.e(content);

        // The text handed to the signer comes from these five entries, with content still in plain
        // JSON.
        Map<String,Object> contentMap  = new HashMap<>();

        contentMap.put("appType", "Android");
        contentMap.put("method", "recommend_service/recommendRight/createMatch");
        contentMap.put("nonce", nonce);
        contentMap.put("timeStamp", timeStamp);
        contentMap.put("content", content);//json 字符串
        String signStr = DataUtil.map2unSignStr(contentMap);
        String sign = null;
        try {
            // The signature is made over the plain text first, and only then is content
            // overwritten with its encrypted form for sending.
            sign = DataUtil.sign(signStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content, com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Passes the same nonce and timeStamp that were signed, so the server can rebuild the
        // signed text.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class)
                .entrance("Android","recommend_service/recommendRight/createMatch",nonce,timeStamp,sign,content)
                .subscribeOn(Schedulers.io())//订阅事件 IO线程
                .observeOn(AndroidSchedulers.mainThread())//事件消费 主线程 切换线程必须设置
                .subscribe(new Observer<BaseBean>() {
                    // Completion carries no data, because the result arrives only in onNext.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // observeOn delivers this on the main thread.
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        callBack.onSuccess(baseBean);
                    }
                });
    }
}
