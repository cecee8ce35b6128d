/*
 * Fetches profile information for one user id from the server's getUserInfo method, and passes the
 * decoded BaseBean or the error to a DataCallBack. A UserInformationVo holding only the id is
 * turned into JSON. The parameter map with that plain JSON is joined and signed with the client
 * private key. The JSON is then encrypted with the server public key and sent through the entrance
 * call.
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

/**
 * 文件描述：用户信息
 */
public class UserInfoModel {
    public static void userinfo(Context mContext, int id, final DataCallBack<BaseBean> callBack) {
        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        UserInformationVo vo = new UserInformationVo();
        // Only uid is set on the value object before it is turned into JSON.
        vo.setUid(id);
        Gson gson = new Gson();
        String content = gson.toJson(vo);

        Map<String, Object> parms = new HashMap<String, Object>();
        parms.put("appType", "Android");
        // The same method string is passed again to entrance; the copy in this map is the one
        // covered by the signature.
        parms.put("method", "im_service/talk/user/getUserInfo");
        parms.put("nonce", nonce);
        parms.put("timeStamp", timeStamp);
        parms.put("content", content);
        // This is built from the plain JSON, so signing has to come before content is reassigned
        // to its encrypted form.
        String unSignStr = DataUtil.map2unSignStr(parms);
        String signStr = null;
        try {
            signStr = DataUtil.sign(unSignStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);// 签名
            content = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);// 加密
        } catch (Exception e) {
            // If signing fails, signStr is null; if encryption fails, content is still plain JSON.
            // The request below is sent in both cases.
            e.printStackTrace();
        }
        // The call runs on io, and results are delivered on the main thread; onCompleted is left
        // empty.
        RetrofitUtils.getInstanceHeader(mContext).create(BaseRequestApi.class).
                entrance("Android", "im_service/talk/user/getUserInfo", nonce, timeStamp, signStr, content).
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
