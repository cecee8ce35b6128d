/*
 * Sends a signed and encrypted request to the server's single entrance endpoint, naming the remote
 * method "im_service/talk/logFriendship/getLogNewFriList" and carrying a caller-supplied JSON
 * string. A fresh nonce and timestamp go both into the signed text and into the request. The
 * signature is made over the plain content before that content is encrypted. The reply is handed
 * to the caller's DataCallBack on the main thread.
 */
package com.ralberel.social.Model.chat;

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

public class RequestAddFriendModel {

    /**
     * content must already be a JSON string; it is signed as given and then replaced by its
     * encrypted form.
     */
    public static void RequestAddFriend(Context context, String content, final DataCallBack<BaseBean> callBack){
        String nonce = ParamsUtils.getUUID();//随机字符串
        String timeStamp = ParamsUtils.getTimeStamp();//时间戳

        KLog.e(content);

        // The signed text is built from these five entries, so the same appType, method, nonce and
        // timeStamp must be passed to entrance below.
        Map<String,Object> contentMap  = new HashMap<>();
        contentMap.put("appType", "Android");
        contentMap.put("method", "im_service/talk/logFriendship/getLogNewFriList");
        contentMap.put("nonce",nonce);
        contentMap.put("timeStamp", timeStamp);
        contentMap.put("content",content);//json 字符串
        String signStr = DataUtil.map2unSignStr(contentMap);

        String sign = null;
        try {
            // Signing comes first so the signature covers the plain JSON, not the ciphertext sent
            // in its place.
            sign = DataUtil.sign(signStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
           content = DataUtil.encryptByPublicKey(content, com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The network call runs on an IO thread, and its result is switched to the main thread.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class)
                .entrance("Android","im_service/talk/logFriendship/getLogNewFriList",nonce,timeStamp,sign,content)
                .subscribeOn(Schedulers.io())//订阅事件 IO线程
                .observeOn(AndroidSchedulers.mainThread())//事件消费 主线程 切换线程必须设置 合格报错 不能再子线程更新UI
                .subscribe(new Observer<BaseBean>() {
                    // Each reply is delivered through onNext, so nothing is needed on completion.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs on the main thread because of observeOn, so the callback may touch
                        // views.
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        callBack.onSuccess(baseBean);
                    }
                });
    }
}
