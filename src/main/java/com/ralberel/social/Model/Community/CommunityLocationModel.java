/*
 * Sends a city location query to the server method CSD/area/position and hands the reply to a
 * DataCallBack. The parameters are packed into JSON and signed together with a nonce and a
 * timestamp, and then the JSON is encrypted and posted through a Retrofit BaseRequestApi. The
 * RxJava chain runs the call on the io scheduler and delivers the result on the Android main
 * thread.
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

public class CommunityLocationModel {
    /**
     * The JSON key limit is filled from centralPoint. With Android's org.json, a null Integer or
     * String argument removes that key instead of sending it.
     */
    public static void locateCity(Context context, Integer centralPoint, String cityCode, Integer userId,Integer page, final DataCallBack<BaseBean> dataCallBack) {

        // One nonce and one timestamp are made per call and used in both the signed map and the
        // request, so the values sent match the values signed.
        String nonce = ParamsUtils.getUUID();
        String timetamp = ParamsUtils.getTimeStamp();

        //参数
        String orginalContent = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("requestUserId",userId);
            jsonObject.put("cityCode",cityCode);
            jsonObject.put("limit",centralPoint);
            jsonObject.put("page",page);

            orginalContent = jsonObject.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the plain JSON before encryption; if building it threw, this logs null.
        KLog.e(orginalContent);

        //加密
        Map<String,Object> map = new HashMap<>();
        map.put("appType","Android");
        map.put("method", "CSD/area/position");
        map.put("nonce",nonce);
        map.put("timeStamp",timetamp);
        map.put("content",orginalContent);
        // The signature is taken over the plain content, which is why encryption comes after sign
        // in the try below; the signature covers the JSON, not the encrypted text that is sent.
        String unsignStr = DataUtil.map2unSignStr(map);
        String signContend = null;
        try {
            signContend = DataUtil.sign(unsignStr,com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            orginalContent = DataUtil.encryptByPublicKey(orginalContent,com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The method string here must equal the one put in the map, or the sent values no longer
        // match the signed ones.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android",
                "CSD/area/position",
                nonce,
                timetamp,
                signContend,
                orginalContent
        ).subscribeOn(Schedulers.io())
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
