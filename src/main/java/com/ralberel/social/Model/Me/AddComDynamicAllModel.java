/*
 * Publishes a dynamic to one or more communities and shares it to a module. The parameters go into
 * a CommunityPublishBean, which Gson turns into JSON; that JSON is signed with the request
 * metadata, encrypted with the server public key and posted under "CSD/comInfo/create" with the
 * caller's token. The DataCallBack gets the result on the Android main thread.
 */
package com.ralberel.social.Model.Me;

import android.content.Context;

import com.ralberel.social.Beans.Community.CommunityPublishBean;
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

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *发布我的社区动态；分享到其他模块
 */
public class AddComDynamicAllModel {
    /**
     * 发布我的社区动态；分享到其他模块
     * @param communityIds   //动态分享社区id
     * @param content //发布内容
     * @param fileAddress //发布附件资源地址
     * @param userId    //当前登录人id
     * @param moduleId //分享到的模块id
     * @param addWay //添加方式
     */
    public static void addComDynamicAll(Context context, String communityIds, String content, String fileAddress, int userId,int moduleId,int addWay,String token, final DataCallBack<BaseBean> callBack){
        // nonce and timeStamp are made once and used as the same values in the signed map and in
        // the entrance call, since the signature covers them.
        String  nonce = ParamsUtils.getUUID();
        String timeStamp=ParamsUtils.getTimeStamp();
        CommunityPublishBean communityPublishBean=new CommunityPublishBean();
        communityPublishBean.setCommunityIds(communityIds);
        communityPublishBean.setContent(content);
        communityPublishBean.setFileAddress(fileAddress);
        communityPublishBean.setModuleId(moduleId);
        communityPublishBean.setUserId(userId);
        communityPublishBean.setAddWay(addWay);
        Gson gson=new Gson();
        // communityIds is a single String carried unchanged into the bean, so several ids are sent
        // in whatever form the caller built.
        String jsonStr=gson.toJson(communityPublishBean);
        KLog.e("发布动态",jsonStr);
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("appType","Android");
        params.put("method","CSD/comInfo/create");
        params.put("nonce",nonce);
        params.put("timeStamp",timeStamp);
        params.put("content",jsonStr);

        // The signed string is built from the plain JSON, and jsonStr is encrypted only
        // afterwards; moving encryption earlier would change what gets signed.
        String param=DataUtil.map2unSignStr(params);
        String sign = null;
        try {
            sign = DataUtil.sign(param, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            jsonStr= DataUtil.encryptByPublicKey(jsonStr,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Passing the token selects the token-submitting Retrofit instance.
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

                    // onNext forwards each response, while onCompleted does nothing, so the
                    // callback gets no separate completion signal.
                    @Override
                    public void onNext(BaseBean response) {
                        callBack.onSuccess(response);
                    }
                });
    }
    }
