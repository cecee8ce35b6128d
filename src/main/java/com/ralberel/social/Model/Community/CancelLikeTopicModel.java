/*
 * Sends a cancel-like request for a topic and reports the server's reply through a callback. The
 * static method puts a user id, community id and topic id into a CommunityDynamicInfoBean and
 * serializes it. It signs the request fields with the client private key, encrypts the JSON with
 * the server public key, and calls entrance on an IO thread. The result or error is delivered to
 * the callback on the main thread.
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

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CancelLikeTopicModel {
    /**
     * Only useId, communityId and id are set on the bean; no page or limit values are set here.
     */
    public static void CancelLikeTopic(Context context, int useId, int communityId, int id, final DataCallBack<BaseBean> callBack)
    {
        // The nonce and timestamp are created once per call and used both in the signed map and in
        // the entrance call, so they must not be regenerated between the two.
        String nonce = ParamsUtils.getUUID();
        String timestamp = ParamsUtils.getTimeStamp();
        CommunityDynamicInfoBean communityDynamicInfoBean =new CommunityDynamicInfoBean();
        communityDynamicInfoBean.setUseId(useId);
        communityDynamicInfoBean.setCommunityId(communityId);
        communityDynamicInfoBean.setId(id);
        Gson gson=new Gson();
        String json = gson.toJson(communityDynamicInfoBean);

        // The entries here make up the signed string. The method path must stay the same as the
        // one passed to entrance, or the signature no longer covers what is sent.
        Map map = new HashMap();
        map.put( "appType","Android");
        map.put("method","community_service/communityTopic/cancelLikeTopic");
        map.put("nonce", nonce);
        map.put( "timeStamp",timestamp);
        map.put("content", json);
        String str = DataUtil.map2unSignStr(map);
        String sign = null;
        try {
            // The signature is taken over the plaintext JSON, so this line must run before json is
            // reassigned to ciphertext.
            sign = DataUtil.sign(str,com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            json = DataUtil.encryptByPublicKey(json,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            // Errors are only printed, and the request is still sent with whatever sign and json
            // hold at that point.
            e.printStackTrace();
        }
        BaseRequestApi requestService = RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class);
        Observable<BaseBean> observable =
                requestService.entrance("Android","community_service/communityTopic/cancelLikeTopic",nonce,
                        timestamp,sign,json);
        // The network call runs on an IO thread, and both callback methods are invoked on the main
        // thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // Completion is not forwarded to callBack.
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
