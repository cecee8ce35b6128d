/*
 * Sends a like for a community dynamic to community_service/communityDynameic/likeDynameicInfo and
 * returns the reply through a DataCallBack. The request follows the same steps as the other calls
 * in this package: build JSON, sign it with a nonce and a timestamp, encrypt it, then post it on
 * the io scheduler and deliver the result on the Android main thread.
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

public class LikeDynameicInfoModel {
    public static void LikeDynameicInfo(Context context, int userId, int communityId, int moduleId, final DataCallBack<BaseBean> dataCallBack) {
        String nonce = ParamsUtils.getUUID();
        String timetamp = ParamsUtils.getTimeStamp();
        // The JSONObject is created outside the try, so toString below always runs; if a put
        // failed, it holds only the keys added before the failure.
        JSONObject jsonObject = new JSONObject();
        //json拼接
        try {
            jsonObject.put("userId", userId);
            jsonObject.put("communityId", communityId);
            // modules is always sent as 0; only the three ids vary between calls.
            jsonObject.put("modules", 0);
            jsonObject.put("moduleId", moduleId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //加密
        Gson gson = new Gson();
        String info = jsonObject.toString();
        KLog.e("点赞",info);
        String orginalContent = info;
        Map<String, Object> map = new HashMap<>();
        map.put("appType", "Android");
        map.put("method", "community_service/communityDynameic/likeDynameicInfo");
        map.put("nonce", nonce);
        map.put("timeStamp", timetamp);
        map.put("content", orginalContent);
        // The signature covers the plain JSON, so the encryption below has to run after sign.
        String unsignStr = DataUtil.map2unSignStr(map);
        String signContend = null;
        try {
            signContend = DataUtil.sign(unsignStr,com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            orginalContent = DataUtil.encryptByPublicKey(orginalContent,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the CSD/ paths in this package, this method begins with community_service/, and
        // it must match the map entry for the signature to line up.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android",
                "community_service/communityDynameic/likeDynameicInfo",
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
                dataCallBack.onError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                dataCallBack.onSuccess(baseBean);
            }
        });
    }


}
