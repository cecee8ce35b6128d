/*
 * Sends a community switch request that carries fixed paging for the first page of 5 entries. The
 * caller's type, community id, id and requesting user id are put into a CommunityDynamicInfoBean
 * and serialized with Gson. The JSON is signed together with the nonce and time stamp, encrypted,
 * and sent to the switchCommunity endpoint. The reply comes back through the callback on the main
 * thread.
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

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
* 社区切换
* */
public class SwitchCommunityModel {
    public static void switchcommunity(Context context, int type, int communityid, int id, int requestUserId, final DataCallBack<BaseBean> callBack){
        String content = null;
        String redomNumber = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        /**
         * 组装请求参数
         */
        CommunityDynamicInfoBean communityDynamicInfoBean=new CommunityDynamicInfoBean();
        communityDynamicInfoBean.setType(type);
        communityDynamicInfoBean.setRequestUserId(requestUserId);
        communityDynamicInfoBean.setCommunityId(communityid);
        communityDynamicInfoBean.setId(id);
        // Page and limit are fixed, so this request always asks for page 1 with a limit of 5;
        // callers cannot page further through this method.
        communityDynamicInfoBean.setPage(1);
        communityDynamicInfoBean.setlimit(5);
        Gson gson=new Gson();
        // Every value set above is non-null, so each one appears in the JSON, even when the caller
        // passes 0.
        content=gson.toJson(communityDynamicInfoBean);

        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("appType","Android");
        objectHashMap.put("method","community_service/communityUse/switchCommunity");
        objectHashMap.put("nonce",redomNumber);
        objectHashMap.put("timeStamp",timeStamp);
        objectHashMap.put("content",content);
        String s = DataUtil.map2unSignStr(objectHashMap);

        String sign = null;
        try {
            // The signature is taken over s, which holds the plaintext content, so signing must
            // come before encryption. A failure in either is only printed, and sending continues.
            sign = DataUtil.sign(s, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class)
                .entrance("Android","community_service/communityUse/switchCommunity",redomNumber,timeStamp,sign,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callBack.onError(throwable);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        callBack.onSuccess(baseBean);
                    }
                });
    }
}
