/*
 * Sends a content string that is already built as a signed, encrypted update request to the
 * recommend service. Unlike the models that serialize a bean, this one takes content from the
 * caller exactly as given. The content is logged in plain form, then placed in a map with appType,
 * method, nonce and timestamp. That map is turned into an unsigned string and signed with the
 * client private key. The encrypted content goes out with the same nonce, timestamp and signature,
 * and the observer forwards the reply or the error to the callback on the main thread.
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

/**
 * 更新修改征友条件
 */

public class UpdateConditionModel {

    public static void updateConditaion(Context context, String content, final DataCallBack<BaseBean> callBack){
        String nonce = ParamsUtils.getUUID();
        String sign = null;
        String timeStamp = ParamsUtils.getTimeStamp();

        KLog.e(content);

        Map<String,Object> mapString = new HashMap<>();
        mapString.put("appType","Android");
        mapString.put("method","recommend_service/zmRecommendConditions/update");
        mapString.put("nonce",nonce);
        mapString.put("timeStamp",timeStamp);
        mapString.put("content",content);
        //在content还没有加密的时候进行生成签名
        String jsontemp = DataUtil.map2unSignStr(mapString);
        // A thrown exception is only printed, and the request below is still sent; sign stays null
        // if signing threw.
        try {
            sign = DataUtil.sign(jsontemp, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", "recommend_service/zmRecommendConditions/update", nonce, timeStamp, sign
                ,content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                callBack.onError(throwable);
            }

            @Override
            public void onNext(BaseBean response) {
                callBack.onSuccess(response);
            }
        });
    }
}
