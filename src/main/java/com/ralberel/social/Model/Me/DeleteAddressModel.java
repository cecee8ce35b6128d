/*
 * Sends one delete request for a goods address to the im_service/user/goodsAddr/delete method,
 * passing on the caller's content string as it is. The five request values are put into a map,
 * flattened by DataUtil.map2unSignStr and signed, while the content alone is encrypted. Both
 * results go through the shared entrance call, and its outcome reaches the caller's DataCallBack.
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

public class DeleteAddressModel {
    public static void deleteAddress(Context context, final String content, final DataCallBack<BaseBean> dataCallBack) {
        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        KLog.e("发布动态", content);

        String sign = null;
        String str = null;

        String appType = "Android";
        String method = "im_service/user/goodsAddr/delete";

        // The map holds the plain content, not the encrypted str. The nonce and timeStamp made
        // above go both into this signature and into the request, so they must not be regenerated
        // in between.
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("appType", appType);
        signParams.put("method", method);
        signParams.put("nonce", nonce);
        signParams.put("timeStamp", timeStamp);
        signParams.put("content", content);

        String data = DataUtil.map2unSignStr(signParams);

        try {
            sign = DataUtil.sign(data, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            str = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);

        } catch (Exception e) {
            // If signing or encryption throws, the caller gets onError with that exception and no
            // request is sent.
            e.printStackTrace();
            dataCallBack.onError(e);
            return;
        }

        BaseRequestApi countDownApi = RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class);

        // The call runs on the io scheduler and results come back on the Android main thread.
        // onCompleted does nothing, so success reaches the caller only through onNext.
        countDownApi.entrance(appType, method, nonce, timeStamp, sign, str)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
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
