/*
 * Sends a join-community-by-code request for a user and hands the server's reply to the caller's
 * callback. The static method turns a UserInfo into JSON and signs the request fields with the
 * client private key. It then encrypts the JSON with the server public key, posts everything
 * through the shared Retrofit service, and relays the result on the main thread.
 */
package com.ralberel.social.Model.Community;

import android.content.Context;

import com.ralberel.social.Beans.Community.UserInfo;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ParamsUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BaseRequestApi;
import com.ralberel.social.http.DataCallBack;
import com.ralberel.social.http.RetrofitUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
* 根据CODE加入小区
*/

public class AddCommunityByCodeModel {
    /**
     * uid and SchoolCode go into the payload. isTrue, page and limit are always sent as 0, 1 and
     * 5, whatever the caller passes.
     */
    public static void AddCommunityByCode(Context context, int uid, int SchoolCode, final DataCallBack<BaseBean> callBack)
    {
        // A fresh nonce and timestamp are made on each call. Both are part of the signed string
        // and are passed to entrance, so the same two values must be used in both places.
        String nonce = ParamsUtils.getUUID();
        String timestamp = ParamsUtils.getTimeStamp();
        UserInfo userInfo =new UserInfo();
        userInfo.setUseId(uid);
        userInfo.setIsTrue(0);
        userInfo.setSchoolCode(SchoolCode);
        userInfo.setPage(1);
        userInfo.setLimit(5);
        Gson gson=new Gson();
        String json = gson.toJson(userInfo);

        // The string to sign is built from these five entries. Each value must match what is later
        // passed to entrance, or the signature covers data that differs from what is sent.
        Map map = new HashMap();
        map.put( "appType","Android");
        map.put("method","community_service/communityUse/addCommunityByCode");
        map.put("nonce", nonce);
        map.put( "timeStamp",timestamp);
        map.put("content", json);
        String str = DataUtil.map2unSignStr(map);
        String sign = null;
        try {
            // The signature is computed over the plaintext JSON, so it must run before json is
            // overwritten with its encrypted form on the next line.
            sign = DataUtil.sign(str,com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            json = DataUtil.encryptByPublicKey(json,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            // On failure only the stack trace is printed and the request still goes out. sign can
            // stay null, and json stays plaintext if encryption threw.
            e.printStackTrace();
        }
        BaseRequestApi requestService = RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class);
        Observable<BaseBean> observable =
                requestService.entrance("Android","community_service/communityUse/addCommunityByCode",nonce,
                        timestamp,sign,json);
        // The call runs on an IO thread and results arrive on the Android main thread, so callBack
        // may update the UI directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // No completion notice reaches callBack; only onNext and onError are
                    // forwarded.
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
