/*
 * Sends a name change for one user to the server and reports the reply to a callback. UpdateName
 * puts uid and name into a JSON body and signs the request fields with the client private key. It
 * then encrypts the body with the server public key and posts all six values through the shared
 * entrance call. The call runs on an IO thread, and the result comes back on the Android main
 * thread.
 */
package com.ralberel.social.Model.Me;

import android.content.Context;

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

public class UpdateNameModel {

    /**
     * Returns right away. The outcome arrives later through dataCallBack, either onSuccess with
     * the parsed BaseBean or onError with the failure.
     */
    public static void UpdateName(Context context, int uid, String name, final DataCallBack<BaseBean> dataCallBack) {
        String Nonce = ParamsUtils.getUUID();
        String TimeStamp = ParamsUtils.getTimeStamp();
        UserInformationVo userInformationVo = new UserInformationVo();
        userInformationVo.setUid(uid);
        userInformationVo.setName(name);
        Gson gson = new Gson();
        String content = gson.toJson(userInformationVo);
        String signature = null;
        String appType = "Android";
        String methodSC = "im_service/talk/user/updateName";
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("appType", appType);
        paramsMap.put("method", methodSC);
        paramsMap.put("nonce", Nonce);
        paramsMap.put("timeStamp", TimeStamp);
        paramsMap.put("content", content);
        // The string to sign is built while content is still plain JSON. So the signature covers
        // the unencrypted body, not the encrypted text that is sent below.
        String string = DataUtil.map2unSignStr(paramsMap);
        try {
            signature = DataUtil.sign(string, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            // Any exception is only printed and the request still goes out. If sign threw,
            // signature is null and content stays plain; if only encryption threw, content stays
            // plain.
            e.printStackTrace();
        }
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance(appType, methodSC, Nonce, TimeStamp, signature, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    // Completion is ignored, so the callback hears only from onNext or onError.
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
