/*
 * Deletes one education entry by its id, sending the id as signed, encrypted content through the
 * shared entrance endpoint. The content JSON is built by string concatenation rather than Gson. It
 * is signed with the client private key together with appType, method, nonce and timestamp, and is
 * then encrypted with the server public key.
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

public class UpdateEducDeleteModel {
    public static void UpdateEducDelete(Context context, int educId, final DataCallBack<BaseBean> callBack) {
        String nonce = ParamsUtils.getUUID();
        String sign = null;
        String timeStamp = ParamsUtils.getTimeStamp();

        // For example, educId 42 yields the content {"id":42}. The key is id, not educId, and the
        // number is written without quotes.
        String content = "{\"id\":" + String.valueOf(educId) + "}";

        Map<String, Object> mapString = new HashMap<>();
        mapString.put("appType", "Android");
        mapString.put("method", "im_service/talk/education/delete");
        mapString.put("nonce", nonce);
        mapString.put("timeStamp", timeStamp);
        mapString.put("content", content);

        //在content还没有加密的时候进行生成签名
        String jsontemp = DataUtil.map2unSignStr(mapString);
        // If either call throws, the trace is printed and the request is still made. It carries a
        // null sign if signing failed, or plain content if only encryption failed.
        try {
            sign = DataUtil.sign(jsontemp, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", "im_service/talk/education/delete", nonce,
                timeStamp, sign, content).subscribeOn(Schedulers.io())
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
                    public void onNext(BaseBean response) {
                        // The response reaches the callback on the main thread, because observeOn
                        // above switches delivery there.
                        callBack.onSuccess(response);
                    }
                });
    }
}
