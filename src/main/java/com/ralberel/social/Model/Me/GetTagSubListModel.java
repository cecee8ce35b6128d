/*
 * Fetches a user's second-level tags from the getTagSubListById service method. The uid is
 * formatted into a small JSON string and signed with the request metadata using the client private
 * key. That string is then encrypted with the server public key. The call runs on an IO thread,
 * and its result or error comes back to the callback on the Android main thread.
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

public class GetTagSubListModel {

    /**
     * 获取用户的二级标签
     * @param uid
     * @param callBack
     */

    public static void getTagSubList(Context context,int uid, final DataCallBack<BaseBean> callBack) {
        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        // Built by hand rather than with a JSON library. For uid 5 this yields {"uid":5}, and a
        // negative uid such as -1 gives {"uid":-1}.
        String content = "{\"uid\":" + String.valueOf(uid) + "}";
        Map<String, Object> params = new HashMap<>();
        params.put("appType", "Android");
        params.put("method", "im_service/talk/tag/getTagSubListById");
        params.put("nonce", nonce);
        params.put("timeStamp", timeStamp);
        params.put("content", content);
        // The map keeps the plaintext JSON, so the signature covers it rather than the encrypted
        // text.
        String sortedStr = DataUtil.map2unSignStr(params);
        String sign = null;
        try {
            sign = DataUtil.sign(sortedStr,  com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            // Runs after signing. A failure is only printed, leaving sign null or content
            // unencrypted for the request below.
            content = DataUtil.encryptByPublicKey(content,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The method string repeats the one in params and must stay identical to it.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", "im_service/talk/tag/getTagSubListById", nonce, timeStamp, sign, content)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure is forwarded to the callback.
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // Successful responses are delivered unchanged.
                        callBack.onSuccess(result);
                    }
                });
    }

}
