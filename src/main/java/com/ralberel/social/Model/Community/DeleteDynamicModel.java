/*
 * Asks the server to delete a dynamic through CSD/comInfo/delDynamic and passes the reply to a
 * DataCallBack. The ids are packed into JSON, signed together with a fresh nonce and timestamp,
 * then encrypted and posted by a Retrofit BaseRequestApi. Work runs on the io scheduler, and the
 * caller's callback is invoked on the Android main thread, so it may touch views.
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

public class DeleteDynamicModel {
    /**
     * communityId is the only String id and is put as given; under Android's org.json a null value
     * drops the communityId key from the JSON.
     */
    public static void DeleteDynamic(Context context, int DynamicId, String communityId, int userId, int moduleId, String token, final DataCallBack<BaseBean> dataCallBack) {
        String nonce = ParamsUtils.getUUID();
        String timetamp = ParamsUtils.getTimeStamp();
        JSONObject jsonObject = null;
        String info = null;
        //json拼接
        try {
            jsonObject = new JSONObject();
            jsonObject.put("dynamicId", DynamicId);
            jsonObject.put("communityId", communityId);
            jsonObject.put("requestUserId", userId);
            jsonObject.put("moduleId", moduleId);
            info = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //加密
        Gson gson = new Gson();
        // Logs the plain JSON, or null if building it threw.
        KLog.e(info);
        String orginalContent = info;
        Map<String, Object> map = new HashMap<>();
        map.put("appType", "Android");
        map.put("method", "CSD/comInfo/delDynamic");
        map.put("nonce", nonce);
        map.put("timeStamp", timetamp);
        map.put("content", orginalContent);
        // The plain content is signed; encryption must follow the signing step, or the signature
        // would cover the encrypted text instead.
        String unsignStr = DataUtil.map2unSignStr(map);

        String signContend = null;
        try {
            signContend = DataUtil.sign(unsignStr,com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            orginalContent = DataUtil.encryptByPublicKey(orginalContent,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);

        } catch (Exception e) {
            // The exception is only printed, so the call below still goes out with the values set
            // before the failure.
            e.printStackTrace();
        }

        // The method string must stay equal to the map entry above so that the sent and signed
        // values agree.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android",
                "CSD/comInfo/delDynamic",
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
                // Any failure in the chain reaches the caller here; there is no retry.
                dataCallBack.onError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                dataCallBack.onSuccess(baseBean);
            }
        });
    }
}
