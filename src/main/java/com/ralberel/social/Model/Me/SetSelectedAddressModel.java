/*
 * Sends a content string that the caller has already serialized to the
 * im_service/user/goodsAddr/selected method. It builds no body of its own. It logs the content,
 * signs the parameter map, encrypts the content and forwards the asynchronous response to the
 * DataCallBack.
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

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetSelectedAddressModel {

    /**
     * content must already be in the format the server expects for this method, because it is
     * signed and encrypted exactly as passed in.
     */
    public static void setAddressType(final Context context, String content,
                                   final DataCallBack<BaseBean> callBack) {
        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();

        // The plaintext content is logged before encryption.
        KLog.e("发布动态",content);

        Map<String, Object> map = new HashMap<>();
        map.put("appType", "Android");
        map.put("method", "im_service/user/goodsAddr/selected");
        map.put("nonce", nonce);
        map.put("timeStamp", timeStamp);
        map.put("content", content);

        // At this point the map refers to the plaintext string, so the encryption below leaves the
        // signed input unchanged.
        String unSignedStr = DataUtil.map2unSignStr(map);
        String sign = null;

        // Exceptions are swallowed after the trace is printed, so the request proceeds even when
        // sign remains null.
        try {
            sign = DataUtil.sign(unSignedStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content, com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The six arguments follow the order of the map entries that were signed. Results are
        // observed on the main thread.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", "im_service/user/goodsAddr/selected", nonce, timeStamp,
                sign, content)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // Nothing happens on completion, so the callback fires at most through onNext
                    // or onError.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        callBack.onSuccess(result);
                    }
                });
    }
}
