/*
 * Adds a shipping address by sending a JSON string built by the caller through the entrance
 * endpoint under "im_service/user/goodsAddr/add". The string goes unchanged into the signed
 * parameter map and is then encrypted with the server public key before sending; the response
 * reaches the callback on the main thread.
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
 * 添加地址
 */
public class AddAddresssModel {
    /**
     * 添加地址
     */
    public static void addAddress(Context context, String content,final DataCallBack<BaseBean> callBack){
        // content must already be the serialized request body; nothing here builds or checks it.
        String  nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        KLog.e("发布动态",content);
        Map<String,Object> params=new HashMap<String,Object>();
        params.put("appType","Android");
        params.put("method","im_service/user/goodsAddr/add");
        params.put("nonce",nonce);
        params.put("timeStamp",timeStamp);
        params.put("content",content);

        String param= DataUtil.map2unSignStr(params);
        String sign= null;
        // If signing throws, content is sent unencrypted with a null sign; if only encryption
        // throws, the plain content goes out with a valid sign.
        try {
            sign = DataUtil.sign(param,com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content= DataUtil.encryptByPublicKey(content,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // No token is passed; only the header-bearing Retrofit instance is used.
        RetrofitUtils.getInstanceHeader(context)
                .create(BaseRequestApi.class)
                .entrance("Android","im_service/user/goodsAddr/add",nonce,timeStamp,sign,content)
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

                    @Override
                    public void onNext(BaseBean response) {
                        callBack.onSuccess(response);
                    }
                });
    }
}
