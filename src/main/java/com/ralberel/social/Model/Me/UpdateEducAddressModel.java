/*
 * Changes the address of one education entry through a signed, encrypted request.
 * UpdateEducAddressBean carries educId and educAddress and is serialized with Gson. That JSON
 * becomes the content placed in the signing map beside appType, method, nonce and timestamp.
 */
package com.ralberel.social.Model.Me;

import android.content.Context;

import com.ralberel.social.Beans.Me.UpdateEducAddressBean;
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

public class UpdateEducAddressModel {
    public static void UpdateEducAddress(Context context, int educId, String educAddress, final DataCallBack<BaseBean> callBack) {
        String nonce = ParamsUtils.getUUID();
        String sign = null;
        String timeStamp = ParamsUtils.getTimeStamp();

        UpdateEducAddressBean bean = new UpdateEducAddressBean();
        bean.setEducId(educId);
        bean.setEducAddress(educAddress);

        Gson gson = new Gson();
        String content = gson.toJson(bean);

        Map<String, Object> mapString = new HashMap<>();
        mapString.put("appType", "Android");
        mapString.put("method", "im_service/talk/education/updateAddress");
        mapString.put("nonce", nonce);
        mapString.put("timeStamp", timeStamp);
        mapString.put("content", content);

        //在content还没有加密的时候进行生成签名
        String jsontemp = DataUtil.map2unSignStr(mapString);
        // Signing has to come before encryption. Here content is reassigned to the ciphertext,
        // while the map still holds the plain JSON string that was signed.
        try {
            sign = DataUtil.sign(jsontemp, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The nonce and timeStamp passed here are the same values that were signed, so each call
        // of this method sends one fresh pair. The request itself runs on the IO scheduler.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", "im_service/talk/education/updateAddress", nonce,
                timeStamp, sign, content).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // Completion carries no data, so the callback is told nothing here. Each
                    // response arrives through onNext and a failure arrives through onError, both
                    // on the main thread.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callBack.onError(throwable);

                    }

                    @Override
                    public void onNext(BaseBean response) {
                        callBack.onSuccess(response);
                    }
                });
    }

}
