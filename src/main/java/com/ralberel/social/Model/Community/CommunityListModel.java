/*
 * Fetches a circle's dynamic feed from community_service/communityDynameic/showDynameic. Unlike
 * the CSD requests, the body comes from Gson serialising a CommunityDynamicInfo bean rather than
 * from a hand-built JSONObject. It is signed in plain form with the client private key, encrypted
 * with the server public key and sent on an IO thread, and the result returns to the DataCallBack
 * on the main thread.
 */
package com.ralberel.social.Model.Community;

import android.content.Context;

import com.ralberel.social.Beans.Community.CommunityDynamicInfo;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ParamsUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BaseRequestApi;
import com.ralberel.social.http.DataCallBack;
import com.ralberel.social.http.RetrofitUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 圈子动态列表
 */
public class CommunityListModel {
    /**
     * requestUserId and id are primitive ints, so they cannot be null and always carry a value
     * into the bean.
     */
    public static void communityList(Context context,
                                     int requestUserId,
                                     int id,
                                     String mark,
                                     final DataCallBack<BaseBean> callBack) {
        Gson gson = new Gson();
        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();

        CommunityDynamicInfo communityDynamicInfo = new CommunityDynamicInfo();
        communityDynamicInfo.setRequestUserId(requestUserId);
        communityDynamicInfo.setId(id);
        // Page and limit are fixed at 1 and 5, so each call requests page 1 with limit 5, and this
        // method offers no way to ask for a later page.
        communityDynamicInfo.setPage(1);
        communityDynamicInfo.setLimit(5);
        communityDynamicInfo.setMark(mark);

        // This Gson string is what gets signed, and after encryption it is also what gets sent.
        String content = gson.toJson(communityDynamicInfo);

        String appType = "Android";
        String method = "community_service/communityDynameic/showDynameic";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appType", appType);
        map.put("method", method);
        map.put("nonce", nonce);
        map.put("timeStamp", timeStamp);
        map.put("content", content);
        String Sign = DataUtil.map2unSignStr(map);
        String sign = null;
        try {
            String privateKey = com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY;
            sign = DataUtil.sign(Sign, privateKey);

            String publickey = com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY;
            // Encryption follows signing, so the signature stays over the plain JSON.
            content = DataUtil.encryptByPublicKey(content, publickey);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RetrofitUtils.getInstanceHeader(context)
                .create(BaseRequestApi.class)
                .entrance(appType, method, nonce, timeStamp, sign, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onError(Throwable arg0) {
                        callBack.onError(arg0);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseBean list) {

                        callBack.onSuccess(list);
                    }
                });
    }
}
