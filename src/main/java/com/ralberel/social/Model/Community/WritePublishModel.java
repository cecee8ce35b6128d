/*
 * Publishes a community post. The caller's fields go into a CommunityDynamicInfoBean, which Gson
 * turns into JSON; that JSON is signed with the request metadata, encrypted, and posted through
 * the shared entrance endpoint under "CSD/comInfo/create". Network work runs on the io scheduler,
 * and the result comes back on the Android main thread to the caller's DataCallBack.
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

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 写动态
 */
public class WritePublishModel {
    /**
     * 写动态
     */
    public static void writepublish(Context context, int useId, String content, String fileAddress,int communityId,String token, final DataCallBack<BaseBean> callBack){
        // A fresh nonce and timestamp are made for each call and used both in the signed map and
        // in the request, so both places carry the same values.
        String  nonce = ParamsUtils.getUUID();
        String timeStamp=ParamsUtils.getTimeStamp();
        CommunityDynamicInfoBean communityDynamicInfoBean=new CommunityDynamicInfoBean();
        communityDynamicInfoBean.setUseId(useId);
        communityDynamicInfoBean.setContent(content);
        communityDynamicInfoBean.setFileAddress(fileAddress);
        communityDynamicInfoBean.setCommunityId(communityId);
        Gson gson=new Gson();
        String jsonStr=gson.toJson(communityDynamicInfoBean);
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("appType","Android");
        params.put("method","CSD/comInfo/create");
        params.put("nonce",nonce);
        params.put("timeStamp",timeStamp);
        params.put("content",jsonStr);
        // The signature covers the plain JSON in "content", not the encrypted text, so signing
        // must happen before jsonStr is overwritten on the next step.
        String param=DataUtil.map2unSignStr(params);
        String sign = null;
        // If signing throws, the exception is only printed and the request goes out with sign null
        // and jsonStr unencrypted; if only encryption throws, the signed plain JSON is sent.
        try {
            sign = DataUtil.sign(param, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            jsonStr= DataUtil.encryptByPublicKey(jsonStr,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // This uses the token-carrying Retrofit instance, so the caller's token goes with this
        // create request.
        RetrofitUtils.getInstanceHeaderandSubmitToken(context,token)
                .create(BaseRequestApi.class)
                .entrance("Android","CSD/comInfo/create",nonce,timeStamp,sign,jsonStr)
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
