/*
 * Sends one user's photoAlbum value to the batch album update method and passes the server reply
 * to a callback. The uid and photoAlbum string become JSON, and the request fields are signed with
 * the client private key. The JSON is then encrypted with the server public key, and the six
 * values go through the shared entrance call. Network work runs on an IO thread, and the callback
 * runs on the Android main thread.
 */
package com.ralberel.social.Model.Me;

import android.content.Context;

import com.ralberel.social.Beans.Me.UpdatePhotoBean;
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
 * 添加相册照片
 */

public class UpdatePhotoModel {

    /**
     * photoAlbum goes into the JSON unchanged, with no checks. The method returns before the
     * request finishes.
     */
    public static void UpdatePhoto(Context context, int uid, String photoAlbum, final DataCallBack<BaseBean> dataCallBack) {
        String Nonce = ParamsUtils.getUUID();
        String TimeStamp = ParamsUtils.getTimeStamp();
        UpdatePhotoBean updatePhotoBean = new UpdatePhotoBean();
        updatePhotoBean.setUid(uid);
        updatePhotoBean.setPhotoAlbum(photoAlbum);
        Gson gson = new Gson();
        String content = gson.toJson(updatePhotoBean);
        // Logs the body before encryption, so the log shows the plain uid and album value.
        KLog.e(content);
        String signature = null;
        String appType = "Android";
        String methodSC = "im_service/talk/user/updatePhotoAlbumBatch";
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("appType", appType);
        paramsMap.put("method", methodSC);
        paramsMap.put("nonce", Nonce);
        paramsMap.put("timeStamp", TimeStamp);
        paramsMap.put("content", content);
        // The map keeps the plain JSON. Reassigning content to the encrypted text afterwards
        // changes only the local variable, not the map or the signature.
        String string = DataUtil.map2unSignStr(paramsMap);
        try {
            signature = DataUtil.sign(string, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            // On failure the trace is printed and sending goes on. A throw from sign leaves
            // signature null and content plain; a throw from encryption leaves content plain.
            e.printStackTrace();
        }

        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance(appType, methodSC, Nonce, TimeStamp, signature, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // Nothing is reported on completion; only success and error reach the
                    // callback.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dataCallBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        dataCallBack.onSuccess(baseBean);
                    }
                });
    }
}
