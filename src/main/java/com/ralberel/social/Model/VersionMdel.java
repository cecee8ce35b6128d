/*
 * Asks the server whether a newer app version exists through a signed, encrypted request.
 * updateVersion packs appType and brand into JSON content and signs the request fields with the
 * client private key. It then encrypts the content with the server public key and calls the
 * entrance endpoint on an IO thread. The BaseBean or the error is delivered to the callback on the
 * main thread.
 */
package com.ralberel.social.Model;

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
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：版本号相关内容
 */
public class VersionMdel {

    /**
     * 版本号相关内容
     */
    public static void updateVersion(Context context, String appType, String brand, final DataCallBack<BaseBean> callBack) {
        //nonce
        String nonce = ParamsUtils.getUUID();
        //时间戳
        String timestamp = ParamsUtils.getTimeStamp();

        //业务参数
        String content;
        // If building the JSON fails, content becomes an empty string and the request is still
        // sent.
        try {
            JSONObject object = new JSONObject();
            object.put("appType", appType);
            object.put("brand", brand);
            content = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            content = "";
        }

        KLog.e("发布动态", content);

        Map<String, Object> map = new HashMap<>();
        // The map's appType is always "Android"; the appType argument appears only inside content.
        map.put("appType", "Android");
        map.put("method", "im_service/version/phoneVersion/checkVersion");
        map.put("nonce", nonce);
        map.put("timeStamp", timestamp);
        map.put("content", content);

        // The signature is computed over the plaintext content, and content is replaced by its
        // encrypted form only afterwards, so the server receives ciphertext alongside a signature
        // of the unencrypted JSON.
        String urlString = DataUtil.map2unSignStr(map);
        //签名
        String sign = null;
        // If signing throws, sign stays null. If encryption throws, content stays plaintext.
        // Either way the request still goes out.
        try {
            sign = DataUtil.sign(urlString, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content, com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class)
                .entrance("Android", "im_service/version/phoneVersion/checkVersion", nonce, timestamp, sign, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // Completion adds nothing: the callback hears only about each emitted BaseBean
                    // and about errors.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        callBack.onSuccess(baseBean);
                    }
                });

    }
}
