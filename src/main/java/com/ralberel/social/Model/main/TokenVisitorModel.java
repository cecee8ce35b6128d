/*
 * Requests a token for a visitor. TokenVisitor builds its content with org.json instead of a bean,
 * using uid -1 as the only field. It then signs, encrypts and posts that content through
 * BaseRequestApi.login like the other models. The BaseBean or the error goes back to the
 * DataCallBack on the main thread.
 */
package com.ralberel.social.Model.main;

import android.content.Context;

import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ParamsUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BaseRequestApi;
import com.ralberel.social.http.DataCallBack;
import com.ralberel.social.http.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description://游客登录
 */

public class TokenVisitorModel {
    public static void TokenVisitor(Context mContext, final DataCallBack<BaseBean> dataCallBack) {
        String uuid = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        String content;
        JSONObject object;
        // JSONObject.put declares a checked JSONException, hence the try; if it fails, content
        // becomes null and that null is still put into the HashMap, which accepts null values.
        try {
            object = new JSONObject();
            // With uid fixed at -1, content comes out as {"uid":-1}; no caller-supplied user id is
            // involved.
            object.put("uid", -1);
            content = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            content = null;
        }

        String sign = null;
        String method = "im_service/talk/user/getTokenForVisitor";

        Map<String, Object> map = new HashMap<>();
        map.put("appType", "Android");
        map.put("method", method);
        map.put("nonce", uuid);
        map.put("timeStamp", timeStamp);
        map.put("content", content);

        String unSignStr = DataUtil.map2unSignStr(map);
        String privateKey_key = com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY;
        String publicKey_key = com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY;
        try {
            // As elsewhere, the signature is computed over the plaintext map before content is
            // replaced by its encryption.
            sign = DataUtil.sign(unSignStr, privateKey_key);
            content = DataUtil.encryptByPublicKey(content, publicKey_key);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sent through login, with the same nonce and timestamp that were signed.
        Observable<BaseBean> observable = RetrofitUtils.getInstanceHeader(mContext).create(BaseRequestApi.class).login("Android", method, uuid, timeStamp, sign, content);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dataCallBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        dataCallBack.onSuccess(baseBean);
                    }
                });
    }
}
