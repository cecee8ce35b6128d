/*
 * Sends a like for a dynamic. The ids are written into an org.json JSONObject, which is signed
 * with the request metadata, encrypted with the server key and posted through the entrance
 * endpoint under "CSD/comInfo/like". The caller's DataCallBack gets the reply on the Android main
 * thread, as onSuccess for each emitted BaseBean or onError on failure.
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

/**
 * 点赞
 */
public class updateLikeModel {
    /**
     * 点赞
     *
     */
    public static void updateLikeModel(Context context, int userId, int byUserId, int moduleId, int dynamicId, String communityId, Integer commentId, final DataCallBack<BaseBean> callBack){
        // This static method has its class's name but a void return type, so it is a plain method
        // and not a constructor; each call makes a new nonce and timestamp, which go into both the
        // signed map and the request.
        String  nonce = ParamsUtils.getUUID();
        String timeStamp=ParamsUtils.getTimeStamp();
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userId",userId);
            jsonObject.put("byUserId",byUserId);
            jsonObject.put("moduleId",moduleId);
            jsonObject.put("dynamicId",dynamicId);
            jsonObject.put("communityId",communityId);
            // commentId is boxed so it can be absent: when it is null the key is left out of the
            // JSON, e.g. a like on the dynamic itself sends only userId, byUserId, moduleId,
            // dynamicId and communityId.
            if(commentId!=null){
                jsonObject.put("commentId",commentId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson=new Gson();
        String jsonStr=jsonObject.toString();
        KLog.e("点赞",jsonStr);
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("appType","Android");
        params.put("method","CSD/comInfo/like");
        params.put("nonce",nonce);
        params.put("timeStamp",timeStamp);
        params.put("content",jsonStr);

        // The signature is made over the plain JSON, and encryption replaces jsonStr only
        // afterwards, so these steps must keep this order.
        String param=DataUtil.map2unSignStr(params);
        String sign = null;
        try {
            sign = DataUtil.sign(param, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            jsonStr= DataUtil.encryptByPublicKey(jsonStr,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Unlike the create requests, this uses getInstanceHeader with no token argument.
        RetrofitUtils.getInstanceHeader(context)
                .create(BaseRequestApi.class)
                .entrance("Android","CSD/comInfo/like",nonce,timeStamp,sign,jsonStr)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean response) {
                        callBack.onSuccess(response);
                    }
                });
    }
}
