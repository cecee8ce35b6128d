/*
 * Sends a caller-supplied content string to the im_service/user/goodsAddr/update method. It
 * follows the same sign-then-encrypt sequence as SetSelectedAddressModel, except that it logs
 * nothing. The response reaches the DataCallBack on the Android main thread.
 */
package com.ralberel.social.Model.Me;

import android.content.Context;

import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ParamsUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BaseRequestApi;
import com.ralberel.social.http.DataCallBack;
import com.ralberel.social.http.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateAddressModel {

    /**
     * content is used exactly as given, with no validation or serialization, so the caller decides
     * the update payload.
     */
    public static void updateAddress(final Context context, String content,
                                   final DataCallBack<BaseBean> callBack) {
        // The nonce and timestamp are created once per call and shared between the signed map and
        // the request.
        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();

        Map<String, Object> map = new HashMap<>();
        map.put("appType", "Android");
        map.put("method", "im_service/user/goodsAddr/update");
        map.put("nonce", nonce);
        map.put("timeStamp", timeStamp);
        map.put("content", content);

        // The signature input is taken from the plaintext content and must be computed before
        // content is replaced.
        String unSignedStr = DataUtil.map2unSignStr(map);
        String sign = null;

        // If this block throws, the request still goes out with the values held at the moment of
        // failure.
        try {
            sign = DataUtil.sign(unSignedStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content, com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The method path repeats the signed map entry, so changing one requires changing the
        // other.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", "im_service/user/goodsAddr/update", nonce, timeStamp,
                sign, content)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Failures go to the callback unchanged.
                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    // Each result is passed on without inspection.
                    @Override
                    public void onNext(BaseBean result) {
                        callBack.onSuccess(result);
                    }
                });
    }
}
