/*
 * Requests one page of system log entries for a user from the getLogSystemList service method. The
 * user id, page number and page size are put into a SystermNotificationBean and serialized with
 * Gson. The JSON is signed along with the other request fields using the client private key, then
 * encrypted with the server public key. The response or error reaches the callback on the Android
 * main thread.
 */
package com.ralberel.social.Model.Me;

import android.content.Context;

import com.ralberel.social.Beans.Me.SystermNotificationBean;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ParamsUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BaseRequestApi;
import com.ralberel.social.http.DataCallBack;
import com.ralberel.social.http.RetrofitUtils;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetLogSystemListModel {
    /**
     * Paging is passed through as given. No range check is made on msgpage or limit, so zero or
     * negative values reach the server.
     */
    public static void getLogSystemList(Context context,int UID,int msgpage,int limit, final DataCallBack<BaseBean> callBack) {

        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        // Only uid, msgpage and climit are set. Any other bean fields serialize with their default
        // values unless Gson omits them.
        SystermNotificationBean bean = new SystermNotificationBean();
        bean.setUid(UID);
        bean.setMsgpage(msgpage);
        bean.setClimit(limit);
        // The JSON keys follow the bean's field names, so renaming those fields changes what the
        // server receives.
        String content = new Gson().toJson(bean);
        KLog.e(content);
        Map<String, Object> params = new HashMap<>();
        params.put("appType", "Android");
        params.put("method", "im_service/log/logSystem/getLogSystemList");
        params.put("nonce", nonce);
        params.put("timeStamp", timeStamp);
        params.put("content", content);
        // The signed string is built from the map, which still holds the plaintext JSON.
        String sortedStr = DataUtil.map2unSignStr(params);
        String sign = null;
        try {
            sign = DataUtil.sign(sortedStr,com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            // If signing or encryption throws, the exception is only printed, and sign or content
            // keeps its earlier value for the call below.
            content = DataUtil.encryptByPublicKey(content,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs on the IO scheduler and returns immediately.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", "im_service/log/logSystem/getLogSystemList", nonce, timeStamp, sign, content)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are forwarded unchanged to the callback.
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // Each emitted response goes straight to onSuccess.
                        callBack.onSuccess(result);
                    }
                });
    }
}
