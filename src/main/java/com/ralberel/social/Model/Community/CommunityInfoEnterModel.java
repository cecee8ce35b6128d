/*
 * Sends a request for a community module to CSD/comInfo/enter. It builds a JSON body from the
 * requesting user, module and community, signs it with the client private key, encrypts it with
 * the server public key and posts it on an IO thread. The BaseBean or error is returned to the
 * DataCallBack on the main thread.
 */
package com.ralberel.social.Model.Community;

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

/**
 * 圈子模块接口
 */
public class CommunityInfoEnterModel {
    public static void communityInfoEnter(Context context,
                                          Integer requestUserId,
                                          Integer moduleId,
                                          Integer conmmunityId,
                                          final DataCallBack<BaseBean> callBack) {
        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        String method = "CSD/comInfo/enter";
        String appType = "Android";
        String content = null;

        try {
            JSONObject json = new JSONObject();
            json.put("requestUserId", requestUserId);
            // Paging is fixed at page 1 with limit 6, so every call asks for the same first slice;
            // callers have no parameter to request later pages.
            json.put("limit", 6);
            json.put("page", 1);
            json.put("moduleId", moduleId);
            // The conmmunityId argument is sent as communityId, and a null value removes the key
            // because JSONObject.put drops null mappings.
            json.put("communityId", conmmunityId);
            content = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.e(content);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appType", appType);
        map.put("method", method);
        map.put("nonce", nonce);
        map.put("timeStamp", timeStamp);
        map.put("content", content);
        // The signature input uses the plain JSON, so it must be built before content is
        // overwritten by encryption in the next step.
        String Sign = DataUtil.map2unSignStr(map);
        String sign = null;
        try {
            String privateKey = com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY;
            sign = DataUtil.sign(Sign, privateKey);

            String publickey = com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY;
            content = DataUtil.encryptByPublicKey(content, publickey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This client takes no token, unlike the comment request.
        RetrofitUtils.getInstanceHeader(context)
                .create(BaseRequestApi.class)
                .entrance(appType, method, nonce, timeStamp, sign, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onError(Throwable arg0) {
                        callBack.onError(arg0);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseBean list) {

                        callBack.onSuccess(list);
                    }
                });
    }
}
