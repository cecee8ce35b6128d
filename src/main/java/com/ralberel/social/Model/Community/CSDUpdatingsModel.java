/*
 * Requests a page of dynamic posts and passes the server's reply to a callback. The static method
 * copies its arguments into a CommunityDynamicInfoBean, serializes it, and logs the JSON. It then
 * signs the request fields with the client private key, encrypts the JSON with the server public
 * key, and posts it through entrance. The network work runs on an IO thread and the result is
 * delivered on the main thread.
 */
package com.ralberel.social.Model.Community;

import android.content.Context;

import com.ralberel.social.Beans.Community.CommunityDynamicInfoBean;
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

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 *获取动态列表
 */
public class CSDUpdatingsModel {
    /**
     * Every argument is a boxed Integer passed straight to the bean, including page, limit and
     * moduleId. Unlike the other community requests, paging is chosen by the caller.
     */
    public static void CSDUpdatings(Context context, Integer id, Integer requestUserId,
                                    Integer type, Integer communityId, Integer moduleId,
                                    Integer page,Integer limit,final DataCallBack<BaseBean> callBack) {
        String nonce = ParamsUtils.getUUID();
        String timestamp = ParamsUtils.getTimeStamp();
        CommunityDynamicInfoBean communityDynamicInfoBean = new CommunityDynamicInfoBean();
        communityDynamicInfoBean.setId(id);
        communityDynamicInfoBean.setRequestUserId(requestUserId);
        communityDynamicInfoBean.setType(type);
        communityDynamicInfoBean.setCommunityId(communityId);
        communityDynamicInfoBean.setPage(page);
        communityDynamicInfoBean.setlimit(limit);
        communityDynamicInfoBean.setModuleId(moduleId);
        Gson gson = new Gson();
        // Gson leaves out null fields by default, so any field the bean holds as null is absent
        // from the content rather than sent as null.
        String json = gson.toJson(communityDynamicInfoBean);

        // Logs the plaintext payload before encryption, at error level.
        KLog.e(json);
        // The string to sign is built from these entries. The method path, nonce and timestamp
        // must equal the values passed to entrance two statements later, or the signature covers
        // different data from what is sent.
        Map map = new HashMap();
        map.put("appType", "Android");
        map.put("method", "CSD/comInfo/updatings");
        map.put("nonce", nonce);
        map.put("timeStamp", timestamp);
        map.put("content", json);
        String str = DataUtil.map2unSignStr(map);
        String sign = null;
        try {
            // Signing works on the plaintext JSON and must come before json is replaced by its
            // encrypted form.
            sign = DataUtil.sign(str, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            json = DataUtil.encryptByPublicKey(json, com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            // Failures are only printed. The call proceeds with sign possibly null or content
            // unencrypted.
            e.printStackTrace();
        }
        BaseRequestApi requestService = RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class);
        Observable<BaseBean> observable = requestService.entrance("Android", "CSD/comInfo/updatings", nonce, timestamp, sign, json);
        // The request runs on an IO thread, and onNext and onError are switched to the Android
        // main thread before the callback runs.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // Completion is dropped; callBack learns only of data or errors.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean data) {
                        callBack.onSuccess(data);
                    }
                });

    }
}
