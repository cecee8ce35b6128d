/*
 * Asks the getConditionsByUid service method for the conditions linked to one user and passes the
 * reply to a callback. The uid is wrapped in JSON and signed with the client private key, together
 * with the app type, method, nonce and time stamp. The JSON is then encrypted with the server
 * public key. The network call runs on an IO thread, and the callback is invoked on the Android
 * main thread.
 */
package com.ralberel.social.Model.Me;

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

public class GetConditionsByUidModel {

    /**
     * Returns at once after subscribing. The result or error reaches callBack later.
     */
    public static void getCommentList( Context context,int uid, final DataCallBack<BaseBean> callBack) {

        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();

        // Starts empty, so if building the JSON fails, an empty body is signed and sent instead.
        String content = "";
        try {
            JSONObject json = new JSONObject();
            // For uid 42 the content becomes {"uid":42}.
            json.put("uid", uid);
            content = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.e(content);
        Map<String, Object> params = new HashMap<>();
        params.put("appType", "Android");
        params.put("method", "recommend_service/zmRecommendConditions/getConditionsByUid");
        params.put("nonce", nonce);
        params.put("timeStamp", timeStamp);
        params.put("content", content);
        // The map holds the plaintext content string, so the signature covers the unencrypted
        // JSON. Reassigning content below does not change the map entry.
        String sortedStr = DataUtil.map2unSignStr(params);
        String sign = null;
        try {
            sign = DataUtil.sign(sortedStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            // Encryption must come after signing. If either throws, the exception is only printed
            // and the request still goes out, with sign null or content left unencrypted.
            content = DataUtil.encryptByPublicKey(content, com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This method name must match the one put in params, because the signature was computed
        // over the map's copy.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", "recommend_service/zmRecommendConditions/getConditionsByUid", nonce, timeStamp, sign, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request or its response conversion arrives here.
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // Each response is forwarded unchanged. onCompleted does nothing.
                        callBack.onSuccess(result);
                    }
                });
    }
}
