/*
 * Posts a request body built by the caller to CSD/comInfo/updatings and returns the reply through
 * a DataCallBack. No JSON is built here: postData is signed with a fresh nonce and a timestamp,
 * then encrypted and sent by Retrofit on the io scheduler, with the result delivered on the
 * Android main thread.
 */
package com.ralberel.social.Model.Community;

import android.content.Context;

import com.ralberel.social.Utils.DataUtil;
import com.ralberel.social.Utils.ParamsUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BaseRequestApi;
import com.ralberel.social.http.DataCallBack;
import com.ralberel.social.http.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoadingDynamicModel {

    /**
     * postData must already be the JSON text the endpoint expects; it is signed and encrypted
     * exactly as given and is not logged.
     */
    public static void loadingDynamic(Context context, String postData, final DataCallBack<BaseBean> dataCallBack) {

        String nonce = ParamsUtils.getUUID();
        String timetamp = ParamsUtils.getTimeStamp();
        //参数
        String orginalContent = postData;
        //加密
        Map<String,Object> map = new HashMap<>();
        map.put("appType","Android");
        map.put("method", "CSD/comInfo/updatings");
        map.put("nonce",nonce);
        map.put("timeStamp",timetamp);
        map.put("content",orginalContent);
        // The signature is taken over the plain postData before it is replaced by its encrypted
        // form.
        String unsignStr = DataUtil.map2unSignStr(map);
        String signContend = null;
        try {
            signContend = DataUtil.sign(unsignStr,com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            orginalContent = DataUtil.encryptByPublicKey(orginalContent,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);

        } catch (Exception e) {
            // A failure here is only printed, and the request is still sent with the values set
            // before it.
            e.printStackTrace();
        }

        // The method string must equal the map entry, or the sent values differ from the signed
        // ones.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance(
                "Android",
                "CSD/comInfo/updatings",
                nonce,
                timetamp,
                signContend,
                orginalContent
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors go to the caller unchanged; onCompleted does nothing, so onNext and
                // onError are the only signals the caller receives.
                dataCallBack.onError(e);
            }

            @Override
            public void onNext(BaseBean baseBean) {
                dataCallBack.onSuccess(baseBean);
            }
        });
    }
}
