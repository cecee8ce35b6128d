/*
 * Fetches the list of dynamics the user has liked from the getLikeDynamic service method. The
 * request body is a string the caller has already serialized. That body is signed with the other
 * request fields under the client private key, then encrypted with the server public key. The
 * reply or error is delivered to the callback on the Android main thread.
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

public class GetLikeDynamicModel {

    /**
     * 我点赞的动态列表
     *
     * @param dynamicBean
     * @param callBack
     */

    public static void getLikeDynamic(Context context, String dynamicBean, final DataCallBack<BaseBean> callBack) {
        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        // The caller's string is sent as the body exactly as given, with no parsing or validation
        // here.
        String content = dynamicBean;
        KLog.e(content);
        Map<String, Object> params = new HashMap<>();
        params.put("appType", "Android");
        params.put("method", "CSD/News/getLikeDynamic");
        params.put("nonce", nonce);
        params.put("timeStamp", timeStamp);
        // Plaintext content goes into the signed map. The later encryption only replaces the local
        // variable, so the signature stays over the plaintext.
        params.put("content", content);
        String sortedStr = DataUtil.map2unSignStr(params);
        String sign = null;
        try {
            sign = DataUtil.sign(sortedStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            // A failure in sign or encrypt is printed and swallowed, and the request is sent
            // regardless.
            content = DataUtil.encryptByPublicKey(content, com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The method string must match the map entry above. Subscribing starts the request
        // immediately, and the network work runs on the IO scheduler.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", "CSD/News/getLikeDynamic", nonce, timeStamp, sign, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are handed to the callback on the main thread because of
                        // observeOn.
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // The raw response is passed through without inspecting its fields.
                        callBack.onSuccess(result);
                    }


                });


    }
}
