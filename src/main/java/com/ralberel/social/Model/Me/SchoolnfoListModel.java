/*
 * Fetches the education list from the im_service/talk/education/getEducationList method for a uid.
 * It builds its request exactly like SchoolInfoModel.Schoolinfo and differs only in the method
 * path. Gson-serialized content is signed within the parameter map, then encrypted. The call is
 * sent through RetrofitUtils, and its single result or error is passed to the callback on the main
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

public class SchoolnfoListModel {

    public static void SchoolinfoList(final Context context, int uid,
                                  final DataCallBack<BaseBean> callBack) {
        // The same nonce and timestamp feed both the signature input and the request arguments, so
        // they must not be regenerated in between.
        String nonce= ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();

        UserInformationVo user=new UserInformationVo();
        user.setUid(uid);

        Gson gson=new Gson();
        // The content here is a Gson JSON string of the object holding the uid.
        String content = gson.toJson(user);

        Map<String, Object> map = new HashMap<>();
        map.put("appType", "Android");
        map.put("method", "im_service/talk/education/getEducationList");
        map.put("nonce", nonce);
        map.put("timeStamp", timeStamp);
        map.put("content", content);

        // The map is flattened while content is still plaintext, so the signature is computed over
        // the unencrypted body.
        String unSignedStr = DataUtil.map2unSignStr(map);
        String sign = null;

        // If signing or encryption fails, sign may stay null and content may stay plaintext, yet
        // the request below is still issued.
        try {
            sign = DataUtil.sign(unSignedStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content, com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the path string separates this request from the one in SchoolInfoModel, and it has
        // to match the signed method entry.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", "im_service/talk/education/getEducationList", nonce, timeStamp, sign, content)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }
                    // Errors are forwarded as they are, on the main thread.
                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }
                    // The BaseBean is delivered without any check.
                    @Override
                    public void onNext(BaseBean result) {
                        callBack.onSuccess(result);
                    }
                });
    }
}
