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
 * Fetches the dynamics the user has liked.
 */
public class GetLikeDynamicModel {

    /**
     * 我点赞的动态列表
     *
     * @param dynamicBean
     * @param callBack
     */

    public static void getLikeDynamic(Context context, String dynamicBean, final DataCallBack<BaseBean> callBack) {
        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        // The string is used unchanged as the request body. Nothing here checks or builds it, so
        // the caller must pass the exact body the service expects.
        String content = dynamicBean;
        KLog.e(content);
        Map<String, Object> params = new HashMap<>();
        params.put("appType", "Android");
        params.put("method", "CSD/News/getLikeDynamic");
        params.put("nonce", nonce);
        params.put("timeStamp", timeStamp);
        params.put("content", content);
        // Built from the plaintext content. Signing must happen before the encryption below
        // overwrites content.
        String sortedStr = DataUtil.map2unSignStr(params);
        String sign = null;
        try {
            sign = DataUtil.sign(sortedStr, "CLIENT_PRIVATE_KEY_PLACEHOLDER");
            content = DataUtil.encryptByPublicKey(content, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXCpUsjqUEozDeflqCIqhOj43exv8XazwNuyxXYFz8A9tidmK9ocI2Q3WBAcQeZ8vz2+7iXD+DVSl1FNZqwCxhsHF7xb18/A0Q/CKPiChfIqtgSvnPRdOUbkpq8OaXyOK+TrbdlPIfrt0I5z8LGpUho/G9OB+pFd4Xt/ISpD076QIDAQAB");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This method string must match the one put in params, otherwise the signed values differ
        // from the sent ones.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", "CSD/News/getLikeDynamic", nonce, timeStamp, sign, content)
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
                    public void onNext(BaseBean result) {
                        callBack.onSuccess(result);
                    }


                });


    }
}
