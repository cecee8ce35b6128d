/*
 * Asks the server to delete one comment of a dynamic through CSD/comInfo/delComment and reports
 * the reply through a DataCallBack. The ids go into JSON, which is signed with a nonce and a
 * timestamp and then encrypted. The Retrofit instance used here is also given the caller's token.
 * The call runs on the io scheduler and the callback fires on the Android main thread.
 */
package com.ralberel.social.Model.Community;

import android.content.Context;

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

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DeleteCommentModel {
    /**
     * Every id is a primitive int, so all four keys are present in the JSON; token reaches only
     * the Retrofit factory and is not part of the signed content.
     */
    public static void DeleteComment(Context context, int DynamicId, int commentId, int userId, int moduleId, String token, final DataCallBack<BaseBean> dataCallBack) {
        String nonce = ParamsUtils.getUUID();
        String timetamp = ParamsUtils.getTimeStamp();
        JSONObject jsonObject = null;
        String info = null;
        //json拼接
        try {
            jsonObject = new JSONObject();
            jsonObject.put("dynamicId", DynamicId);
            jsonObject.put("commentId", commentId);
            jsonObject.put("requestUserId", userId);
            jsonObject.put("moduleId", moduleId);
            info = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //加密
        KLog.e(info);
        Gson gson = new Gson();
        String orginalContent = info;
        Map<String, Object> map = new HashMap<>();
        map.put("appType", "Android");
        map.put("method", "CSD/comInfo/delComment");
        map.put("nonce", nonce);
        map.put("timeStamp", timetamp);
        map.put("content", orginalContent);
        // The map holds the plain JSON, so the signature is computed before content is swapped for
        // its encrypted form below.
        String unsignStr = DataUtil.map2unSignStr(map);

        String signContend = null;
        try {
            signContend = DataUtil.sign(unsignStr,com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            orginalContent = DataUtil.encryptByPublicKey(orginalContent,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);

        } catch (Exception e) {
            // The exception is only printed, so the request below is still sent with whatever
            // signature and content were set before the failure.
            e.printStackTrace();
        }

        // The method string must match the map entry above; getInstanceHeaderandSubmitToken is the
        // factory variant that receives the token.
        RetrofitUtils.getInstanceHeaderandSubmitToken(context, token).create(BaseRequestApi.class).entrance("Android",
                "CSD/comInfo/delComment",
                nonce,
                timetamp,
                signContend,
                orginalContent
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors are passed on unchanged, and onCompleted does nothing, so onNext and
                // onError are the only signals the caller receives.
                dataCallBack.onError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                dataCallBack.onSuccess(baseBean);
            }
        });
    }

}
