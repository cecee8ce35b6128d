/*
 * Sends one signed and encrypted request for the tags of one category for a uid, and passes the
 * raw BaseBean to the callback. The plaintext JSON of uid and category is signed with the app
 * type, method, nonce and timestamp, then encrypted with the server public key into a separate
 * variable. The nonce and timestamp are fixed once and reused for both the signature and the
 * request. The request runs on the io scheduler, and results arrive on the main thread.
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

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 获取一个兴趣分类的全部标签（系统标签和自己的自定义标签，带是否已选）
 */
public class GetTagListByIdModel {

    public static void getTagListById(Context context, int uid, String category, final DataCallBack<BaseBean> callBack) {
        final String nonce = ParamsUtils.getUUID();
        final String timeStamp = ParamsUtils.getTimeStamp();

        // Starts as an empty string, not null, so a failed JSON build still leaves a non-null
        // value to sign.
        String content = "";
        try {
            JSONObject data = new JSONObject();
            data.put("uid", uid);
            data.put("category", category);
            content = data.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.e(content);
        final Map<String, Object> map = new HashMap<>();
        map.put("appType", "Android");
        map.put("method", "im_service/talk/tag/getTagListById");
        map.put("nonce", nonce);
        map.put("timeStamp", timeStamp);
        map.put("content", content);

        // Starts as the plaintext, so if encryption throws, the unencrypted content is what gets
        // sent.
        String myContent = content;
        String sign = null;

        // Signs the plaintext map; content itself stays unencrypted for this step.
        String unSignstr = DataUtil.map2unSignStr(map);
        try {
            // A failure is only printed, and the request below still runs.
            sign = DataUtil.sign(unSignstr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            myContent = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The method path repeats the mapSign entry and must stay identical to it for the
        // signature to match.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class)
                .entrance("Android", "im_service/talk/tag/getTagListById", nonce, timeStamp, sign, myContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are reported only through callBack.onError.
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        callBack.onSuccess(baseBean);
                    }
                });
    }
}
