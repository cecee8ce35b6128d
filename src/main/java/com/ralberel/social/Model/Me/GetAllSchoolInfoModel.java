/*
 * Requests the school information for one user from CSD/schoolInfo/getSchool. It wraps the user id
 * in a small JSON object, then signs it, encrypts it and sends it through entrance. The result or
 * any error is delivered to the DataCallBack on the main thread.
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

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GetAllSchoolInfoModel {
    public static void getAllSchoolInfo(Context context, Integer userId, final DataCallBack<BaseBean> dataCallBack) {

        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();

        String sign = null;
        String content = "";
        try {
            // The id goes under the key uid, so a userId of 42 gives the content {"uid":42}. With
            // org.json, putting a null userId leaves the object empty, which gives {}.
            JSONObject object=new JSONObject();
            object.put("uid",userId);
            content=object.toString();
        } catch (Exception e) {
            // An exception here is only printed. content then stays empty and the request still
            // goes ahead.
            e.printStackTrace();
        }

        KLog.e(content);
        String appType = "Android";
        String method = "CSD/schoolInfo/getSchool";
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("appType", appType);
        signParams.put("method", method);
        signParams.put("nonce", nonce);
        signParams.put("timeStamp", timeStamp);
        signParams.put("content", content);

        String data = DataUtil.map2unSignStr(signParams);

        try {
            sign = DataUtil.sign(data, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            // content is reused here. After this line it holds the encrypted text, so signing has
            // to happen first in order to cover the plain JSON.
            content = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);

        } catch (Exception e) {
            // If signing or encryption fails, the callback gets the exception and nothing is sent.
            e.printStackTrace();
            dataCallBack.onError(e);
            return;
        }

        BaseRequestApi countDownApi = RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class);

        // The network call runs on the io scheduler and the callbacks run on the main thread. Only
        // onNext and onError reach the caller.
        countDownApi.entrance(appType, method, nonce, timeStamp, sign, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseBean>() {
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
