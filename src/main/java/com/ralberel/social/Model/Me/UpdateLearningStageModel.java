/*
 * Updates a user's learning stage with one signed, encrypted request. A UserInformationVo holding
 * uid and the stage is serialized with Gson to form the content. That content is logged and signed
 * as part of the method map with the client private key. It is then encrypted with the server
 * public key and sent through the entrance call, and the outcome goes to the caller's callback on
 * the main thread.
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
import com.socks.library.KLog;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateLearningStageModel {
    public static void updateLearningStage(Context context, int uid, int learningstage, final DataCallBack<BaseBean> callBack){
        String nonce = ParamsUtils.getUUID();
        String sign = null;
        String timeStamp = ParamsUtils.getTimeStamp();

        Gson gson = new Gson();
        UserInformationVo vo = new UserInformationVo();
        vo.setUid(uid);
        vo.setLearningStage(learningstage);
        String content = gson.toJson(vo);

        // Logs the plain JSON under the tag updateLearning before it is encrypted.
        KLog.e("updateLearning",content);

        Map<String,Object> mapString = new HashMap<>();
        mapString.put("appType","Android");
        mapString.put("method","im_service/talk/user/updateLearningStage");
        mapString.put("nonce",nonce);
        mapString.put("timeStamp",timeStamp);
        mapString.put("content",content);
        //在content还没有加密的时候进行生成签名
        String jsontemp = DataUtil.map2unSignStr(mapString);
        try {
            sign = DataUtil.sign(jsontemp, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            content = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The method string here repeats the one put in the map, so both must change together. The
        // sign and ciphertext produced in the try block above are the values sent.
        RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", "im_service/talk/user/updateLearningStage", nonce, timeStamp, sign
                ,content).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            // Any error the observable emits is passed straight to the callback on the main
            // thread.
            @Override
            public void onError(Throwable throwable) {
                callBack.onError(throwable);
            }

            @Override
            public void onNext(BaseBean response) {
                callBack.onSuccess(response);
            }
        });
    }
}
