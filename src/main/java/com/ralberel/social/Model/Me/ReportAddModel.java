/*
 * Submits a report built from uid, tid and Msg to the im_service/talk/report/add method and passes
 * the result to the caller's DataCallBack. The JSON content is put into a parameter map, the
 * flattened map goes to DataUtil.sign with the client private key, and the content alone goes to
 * DataUtil.encryptByPublicKey with the server public key. The request then runs asynchronously and
 * never blocks the caller.
 */
package com.ralberel.social.Model.Me;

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

public class ReportAddModel {
    public static void reportAdd(final Context context, int uid, int tid, String Msg,
                             final DataCallBack<BaseBean> callBack) {
        // A new nonce and timestamp are made on every call, and the same two values must reach
        // both the map and the entrance arguments.
        String nonce= ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        // fastjson serializes these three entries as the content body, for example
        // {"uid":5,"tid":9,"msg":"spam"}.
        JSONObject user=new JSONObject();
        user.put("uid",uid);
        user.put("tid",tid);
        user.put("msg",Msg);
        String content = user.toString();
        KLog.e("更新社区设置",content);
        Map<String, Object> map = new HashMap<>();
        map.put("appType", "Android");
        map.put("method", "im_service/talk/report/add");
        map.put("nonce", nonce);
        map.put("timeStamp", timeStamp);
        map.put("content", content);

        // The map holds the plaintext content, so the signature input covers the unencrypted JSON;
        // reassigning content afterwards leaves the map entry unchanged.
        String unSignedStr = DataUtil.map2unSignStr(map);
        String sign = null;

        // If either call throws, only the stack trace is printed and the request is still sent,
        // with sign possibly null and content possibly plaintext.
        try {
            sign = DataUtil.sign(unSignedStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content, com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The method string must match the map entry that was signed. The call runs on the IO
        // scheduler and the results arrive on the Android main thread.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", "im_service/talk/report/add", nonce, timeStamp, sign, content)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // Completion adds nothing, because the outcome reaches the caller only through
                    // onNext or onError.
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
