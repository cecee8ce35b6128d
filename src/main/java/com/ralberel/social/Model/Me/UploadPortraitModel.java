/*
 * Uploads a portrait image payload to the file service upload path with a fixed png file type, and
 * passes the server's BaseBean or the error to the callback. It builds the parameter map, joins it
 * with DataUtil.map2unSignStr, and sends that string with the payload through the upload Retrofit
 * instance. There is no signing or encryption step.
 */
package com.ralberel.social.Model.Me;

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

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 文件描述：上传头像
 */
public class UploadPortraitModel {
    public static void UploadPortrait(Context mContext, String Portrait, final DataCallBack<BaseBean> callback) {
        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        //参数中json部分（非文件）
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("appType", "Android");
        parms.put("nonce", nonce);
        parms.put("timeStamp", timeStamp);
        parms.put("content", Portrait);
        // No type entry is added, so the joined string covers only appType, nonce, timeStamp,
        // content and fileType.
        parms.put("fileType", "png");
        //获取待签名字符串
        String unSignStr = DataUtil.map2unSignStr(parms);
        try {
            // A null Portrait throws here and is caught after the stack trace is printed, and the
            // null is still sent below.
            KLog.e("长度", String.valueOf(Portrait.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request runs on the io scheduler, and onNext and onError are delivered on the
        // Android main thread.
        RetrofitUtils.getUploadHeader(mContext).create(BaseRequestApi.class).
                path("Android", "/client/file_service/upload", nonce, timeStamp, unSignStr, Portrait).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        callback.onSuccess(baseBean);
                    }
                });
    }
}
