/*
 * Looks up the majors offered by one school through the getMajor service method. The school code
 * is wrapped in a JSON object and signed along with the app type, method, nonce and time stamp
 * using the client private key. The JSON is then encrypted with the server public key and sent.
 * The reply is handed to the callback on the Android main thread.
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

public class GetMajorBySchoolModel {
    /**
     * Returns as soon as the request is subscribed. Results arrive later via callBack.
     */
    public static void getMajorBySchoolInfo( Context context,String schoolCode, final DataCallBack<BaseBean> callBack) {

        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();
        // Stays empty if the JSON step throws, and that empty string is what gets signed and sent.
        String content = "";
        try {
            JSONObject json = new JSONObject();
            // Passing a null schoolCode removes the key, so the content becomes {}. A code such as
            // "A1" gives {"schoolCode":"A1"}.
            json.put("schoolCode", schoolCode);
            content = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        KLog.e(content);
        Map<String, Object> params = new HashMap<>();
        params.put("appType", "Android");
        params.put("method", "CSD/schoolInfo/getMajor");
        params.put("nonce", nonce);
        params.put("timeStamp", timeStamp);
        params.put("content", content);
        // Signing uses the plaintext content stored in the map, not the encrypted value assigned
        // afterwards.
        String sortedStr = DataUtil.map2unSignStr(params);
        String sign = null;
        try {
            sign = DataUtil.sign(sortedStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            // Must run after signing. Any exception is printed and the request proceeds with
            // whatever sign and content hold.
            content = DataUtil.encryptByPublicKey(content, com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The method string must equal the one in params, or it will not match what was signed.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", "CSD/schoolInfo/getMajor", nonce, timeStamp, sign, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from the request reach the caller on the main thread.
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean result) {
                        // The response is passed on as received.
                        callBack.onSuccess(result);
                    }
                });
    }
}
