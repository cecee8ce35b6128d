/*
 * Sends a join-community request for a user and reports the server's reply through a callback. The
 * static method fills a CommunityInfo and serializes it with Gson. It builds a map of request
 * fields and signs its unsigned-string form with the client private key. Then it encrypts the JSON
 * with the server public key, calls entrance on an IO thread, and forwards the single result or
 * error to the callback on the main thread.
 */
package com.ralberel.social.Model.Community;

import android.content.Context;

import com.ralberel.social.Beans.Community.CommunityInfo;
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
 *加入小区
 */
public class AddCommunityByCoordModel {
        /**
         * Only uid comes from the caller. Longitude "12", latitude "66", id 5548, page 1 and limit
         * 5 are fixed, so every call sends the same location and id for whichever user is given.
         */
        public static void AddCommunityByCoord(Context context, int uid ,final DataCallBack<BaseBean> callBack)
        {
            String nonce = ParamsUtils.getUUID();
            String timestamp = ParamsUtils.getTimeStamp();
            CommunityInfo communityInfo=new CommunityInfo();
            communityInfo.setLongitude("12");
            communityInfo.setLatitude("66");
            communityInfo.setUseId(uid);
            communityInfo.setId(5548);
            communityInfo.setPage(1);
            communityInfo.setLimit(5);
            Gson gson=new Gson();
            String json = gson.toJson(communityInfo);

            // These five entries form the signed string. The method path, nonce and timestamp here
            // must stay identical to the arguments of entrance below, or the signature no longer
            // matches what is sent.
            Map map = new HashMap();
            map.put( "appType","Android");
            map.put("method","community_service/communityUse/addCommunityByCoord");
            map.put("nonce", nonce);
            map.put( "timeStamp",timestamp);
            map.put("content", json);
            String str = DataUtil.map2unSignStr(map);
            String sign = null;
            try {
                // Signing uses the plaintext JSON, so it has to precede the encryption that
                // replaces json.
                sign = DataUtil.sign(str,com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
                json = DataUtil.encryptByPublicKey(json,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
            } catch (Exception e) {
                // An exception here is only printed. The request is still sent, possibly with a
                // null sign or unencrypted content.
                e.printStackTrace();
            }
            BaseRequestApi requestService = RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class);
            Observable<BaseBean> observable =
                    requestService.entrance("Android","community_service/communityUse/addCommunityByCoord",nonce,
                                    timestamp,sign,json);
                    // subscribeOn moves the network work off the caller's thread, and observeOn
                    // brings onNext and onError back to the main thread.
                    observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BaseBean>() {
                                // Completion is ignored; the callback hears only of data or
                                // errors.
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
