/*
 * Loads one page of a user's dynamics or blog list. The module, id, type, requesting user, target
 * user and page go into a UserDynamicOrBlogListVo with a fixed limit of 5. That object is
 * serialized with Gson, signed, encrypted and sent to the UserDynamic endpoint. The server's reply
 * or error is forwarded to callBack1 on the main thread.
 */
package com.ralberel.social.Model.Community;

import android.content.Context;

import com.ralberel.social.Beans.Community.UserDynamicOrBlogListVo;
import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ParamsUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BaseRequestApi;
import com.ralberel.social.http.DataCallBack;
import com.ralberel.social.http.RetrofitUtils;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.HashMap;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserDynamicModel {

    public static void communityList(Context context, Integer moduleId, Integer id, Integer type, Integer requestUserId, Integer userId,Integer page, final DataCallBack<BaseBean> callBack1) {

        String content=null;
        String redomNumber = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();

        //用户动态或者博客列表参数设置
        int limit =5;
        UserDynamicOrBlogListVo userDynamicOrBlogListVo= new UserDynamicOrBlogListVo();
        userDynamicOrBlogListVo.setModuleId(moduleId);
        userDynamicOrBlogListVo.setId(id);
        userDynamicOrBlogListVo.setType(type);
        userDynamicOrBlogListVo.setRequestUserId(requestUserId);
        userDynamicOrBlogListVo.setUserId(userId);
        userDynamicOrBlogListVo.setPage(page);
        userDynamicOrBlogListVo.setLimit(limit);

        Gson gson=new Gson();
        // Integer arguments passed as null are dropped from this JSON, since Gson omits null
        // fields by default.
        content=gson.toJson(userDynamicOrBlogListVo);
        KLog.e(content);
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("appType","Android");
        objectHashMap.put("method","CSD/comInfo/UserDynamic");
        objectHashMap.put("nonce",redomNumber);
        objectHashMap.put("timeStamp",timeStamp);
        objectHashMap.put("content",content);
        // s is the unsigned string built from these five entries. It captures content before
        // encryption, so the later reassignment of content does not change what is signed.
        String s = DataUtil.map2unSignStr(objectHashMap);

        String sign = null;
        try {
            sign = DataUtil.sign(s, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // subscribeOn runs the call on an IO thread, and observeOn brings onNext and onError back
        // to the main thread.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class)
                .entrance("Android","CSD/comInfo/UserDynamic",redomNumber,timeStamp,sign,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callBack1.onError(throwable);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        callBack1.onSuccess(baseBean);
                    }
                });
    }
}
