/*
 * Sends one signed and encrypted request for a page of the users who liked this uid, and passes
 * the raw BaseBean to the callback. The plaintext JSON of uid and page is signed together with the
 * app type, method, nonce and timestamp, and only then encrypted with the server public key. The
 * nonce and timestamp in the signature are the same ones passed to entrance. Work runs on the io
 * scheduler, and the callback is invoked on the main thread.
 */
package com.ralberel.social.Model.chat;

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
 * 获取喜欢我的用户列表（recommend_service/recommend/getMatchToMe，按页），解密后为 "[]" 或 FriendListBean 列表。
 */
public class GetMatchToMeModel {
    public static void getMatchToMe(Context context, int uid, int page, final DataCallBack<BaseBean> callBack) {
        String uuid = ParamsUtils.getUUID();
        String TimeStamp = ParamsUtils.getTimeStamp();
        // Stays null if the JSON cannot be built, and the request still proceeds with that value.
        String json = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uid", uid);
            jsonObject.put("page", page);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.e(json);
        Map<String, Object> mapSign = new HashMap<>();
        mapSign.put("appType", "Android");
        mapSign.put("method", "recommend_service/recommend/getMatchToMe"); //接口
        mapSign.put("nonce", uuid); //随机数
        mapSign.put("timeStamp", TimeStamp); //发送请求的时间戳
        mapSign.put("content", json); //参数

        //先对明文签名，再加密
        String preStr = DataUtil.map2unSignStr(mapSign);
        String sign = null;
        try {
            // Exceptions from signing or encryption are printed only, and the request is sent with
            // whatever sign and json hold.
            sign = DataUtil.sign(preStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            json = DataUtil.encryptByPublicKey(json,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The method path must match the mapSign entry exactly for the signature to cover this
        // call.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance(
                "Android", "recommend_service/recommend/getMatchToMe",
                uuid, TimeStamp, sign, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors reach the caller only through callBack.onError.
                        callBack.onError(throwable);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        callBack.onSuccess(baseBean);
                    }
                });
    }
}
