/*
 * Sends a request to the server's updateUsualAddr method to set the usual address for one user id,
 * and reports the result through a DataCallBack. The id and address are turned into JSON. The
 * request parameters, including that plain JSON, are joined into one string and signed with the
 * client private key. The JSON is then encrypted with the server public key and sent through the
 * Retrofit entrance call.
 */
package com.ralberel.social.Model.Me;

import android.content.Context;
import android.util.Log;

import com.ralberel.social.Beans.Me.UserInformationVo;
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

public class UpdateUsualAddrModel {
    public static void UpdateUsualAddr(Context context, int UID, String UsualAddr, final DataCallBack<BaseBean> callBack) {
        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        UserInformationVo vo = new UserInformationVo();
        vo.setUid(UID);
        vo.setUsualAddr(UsualAddr);
        Gson gson = new Gson();
        String content = gson.toJson(vo);
        // This logs the plain JSON, because content is replaced by its encrypted form a few steps
        // later.
        Log.d("updateUsualAddr", "UpdateUsualAddr: " +content);
        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("appType", "Android");
        parms.put("method", "im_service/talk/user/updateUsualAddr");
        parms.put("nonce", nonce);
        parms.put("timeStamp", timeStamp);
        parms.put("content", content);
        // The string to sign holds the plain JSON, so it must be built before content is
        // overwritten with ciphertext.
        String unSignStr = DataUtil.map2unSignStr(parms);
        String signStr = null;
        try {
            signStr = DataUtil.sign(unSignStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            // The request is still sent after a failure: signStr stays null if signing threw, and
            // content stays plain JSON if encryption threw.
            e.printStackTrace();
        }
        // The network call runs on the io scheduler, and onNext and onError are delivered on the
        // Android main thread.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).
                entrance("Android", "im_service/talk/user/updateUsualAddr", nonce, timeStamp, signStr, content).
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
                        // Each response is handed to onSuccess, and onCompleted does nothing, so
                        // the callback only ever sees success or error.
                        callBack.onSuccess(baseBean);
                    }
                });
    }
}
