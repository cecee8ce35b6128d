/*
 * Uploads a user's tag ids and a category as a signed, encrypted request to the server's entrance
 * endpoint, under the method "im_service/talk/tag/updateUITagsCategory". The JSON body is built,
 * stripped of backslashes and logged, then signed in that plain form along with a new nonce and
 * timestamp. The body is then encrypted with the server key and sent. The reply or error goes to
 * the caller's DataCallBack on the main thread.
 */
package com.ralberel.social.Model.chat;

import android.content.Context;

import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ParamsUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BaseRequestApi;
import com.ralberel.social.http.DataCallBack;
import com.ralberel.social.http.RetrofitUtils;
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateUITagsCategoryModel {
    /**
     * 上传用户标签
     */
    public static void updateUITags(Context context, int uid , String tids,String category,final DataCallBack<BaseBean> callBack){
        // The nonce and timestamp are made once here and reused in both the signed map and the
        // request.
        String nonce = ParamsUtils.getUUID();//随机字符串
        String timeStamp = ParamsUtils.getTimeStamp();//时间戳

        String content = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            // tids is sent as one string value, not as a JSON array.
            jsonObject.put("tids",tids);
            jsonObject.put("category",category);
            content = jsonObject.toString();
            if (content != null) {
                // Removes every backslash from the serialized JSON. For example, Android's
                // org.json writes a tids value "3/5" as "3\/5", which becomes "3/5" here. The
                // stripped text is what gets signed and encrypted.
                content = content.replace("\\", "");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        KLog.e(content);

        Map<String,Object> contentMap  = new HashMap<>();

        contentMap.put("appType", "Android");
        contentMap.put("method", "im_service/talk/tag/updateUITagsCategory");
        contentMap.put("nonce", nonce);
        contentMap.put("timeStamp", timeStamp);
        contentMap.put("content", content);//json 字符串
        // The signature is computed over these entries while content is still plain text.
        String signStr = DataUtil.map2unSignStr(contentMap);
        String sign = null;
        try {
            sign = DataUtil.sign(signStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            // content is replaced by its encrypted form only after signing, so the signature
            // matches the plain body.
            content = DataUtil.encryptByPublicKey(content, com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Runs the request on an IO thread and delivers the result on the main thread.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class)
                .entrance("Android","im_service/talk/tag/updateUITagsCategory",nonce,timeStamp,sign,content)
                .subscribeOn(Schedulers.io())//订阅事件 IO线程
                .observeOn(AndroidSchedulers.mainThread())//事件消费 主线程 切换线程必须设置
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach the caller on the main thread, as do results in onNext
                        // below.
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        callBack.onSuccess(baseBean);
                    }
                });
    }
}
