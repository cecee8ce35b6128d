/*
 * Uploads a file payload to the file service upload path, tagged with a caller-given type and a
 * fixed png file type, and passes the server's BaseBean or the error to a DataCallBack. The
 * parameters are joined by DataUtil.map2unSignStr. No DataUtil.sign or encryption step is applied
 * here, so the joined string and the raw content go straight to the path call.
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
 * 文件描述：上传文件
 */
public class UploadModel {
    public static void Upload(Context mContext, String content, int Type, final DataCallBack<BaseBean> callBack) {
        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        //参数中json部分（非文件）
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("appType", "Android");
        parms.put("nonce", nonce);
        parms.put("timeStamp", timeStamp);
        parms.put("content", content);
        // Type is autoboxed to an Integer, so the map holds strings alongside one number when it
        // is joined.
        parms.put("type", Type);
        parms.put("fileType", "png");
        //获取待签名字符串
        String unSignStr = DataUtil.map2unSignStr(parms);
        try {
            // This step only logs the payload length. A null content throws here and the exception
            // is caught, but the same null is still passed to the upload call.
            KLog.e("长度", String.valueOf(content.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This uses the upload Retrofit instance. The call subscribes on io, and the callback runs
        // on the main thread.
        RetrofitUtils.getUploadHeader(mContext).create(BaseRequestApi.class).
                path("Android", "/client/file_service/upload", nonce, timeStamp, unSignStr, content).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        callBack.onSuccess(baseBean);
                    }
                });
    }


}
