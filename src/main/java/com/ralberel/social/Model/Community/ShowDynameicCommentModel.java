/*
 * Loads one page of comments for a community dynamic. The caller's filters are copied into a
 * ShowDynameicCommentVo and serialized with Gson. That JSON is signed, encrypted and sent to the
 * comment details endpoint, and the reply is handed to the callback on the main thread. Page size
 * is fixed here rather than chosen by the caller.
 */
package com.ralberel.social.Model.Community;

import android.content.Context;

import com.ralberel.social.Beans.Community.ShowDynameicCommentVo;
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

/*
* 显示评论
* */
public class ShowDynameicCommentModel {
    public static void ShowDynameicComment(Context context,Integer moduleId, Integer id, Integer status, Integer communityDynamicId,
                                           Integer type, Integer topCommentId, String communityId, Integer requestUserId, Integer page, final DataCallBack<BaseBean> callBack){
        // content is set twice: first to the plaintext JSON that gets signed, then to its
        // encrypted form that gets sent.
        String content = null;
        String redomNumber = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        final ShowDynameicCommentVo showCommentVo = new ShowDynameicCommentVo();
        showCommentVo.setModuleId(moduleId);
        showCommentVo.setId(id);
        showCommentVo.setStatus(status);
        showCommentVo.setCommunityDynamicId(communityDynamicId);
        showCommentVo.setType(type);
        showCommentVo.setTopCommentId(topCommentId);
        showCommentVo.setCommunityId(communityId);
        showCommentVo.setRequestUserId(requestUserId);
        showCommentVo.setPage(page);
        // Every call asks for 10 items per page; with page set to 3, for example, the request
        // carries page 3 and limit 10.
        int limit = 10;
        showCommentVo.setLimit(limit);
        Gson gson = new Gson();
        // Gson skips null fields by default, so any Integer argument passed as null is left out of
        // the JSON rather than sent as null.
        content = gson.toJson(showCommentVo);
        KLog.e(content);
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("appType","Android");
        // This method string is also passed to entrance; the two must stay identical for the
        // signature to describe the request that is sent.
        objectHashMap.put("method","CSD/comInfo/details");
        objectHashMap.put("nonce",redomNumber);
        objectHashMap.put("timeStamp",timeStamp);
        objectHashMap.put("content",content);
        String s = DataUtil.map2unSignStr(objectHashMap);
        String sign = null;
        try {
            sign = DataUtil.sign(s, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class)
                .entrance("Android","CSD/comInfo/details",redomNumber,timeStamp,sign,content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network or parsing failures arrive here on the main thread and are
                        // forwarded once, with no retry.
                        callBack.onError(throwable);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        callBack.onSuccess(baseBean);
                    }
                });

    }
}
