/*
 * Requests the education entries linked to one uid from the
 * im_service/talk/education/getUserEducationList method. The uid is wrapped in a UserInformationVo
 * and serialized with Gson into the content string. That string is signed as part of the parameter
 * map and then encrypted before sending. As in the other models here, the response or the error is
 * forwarded to the DataCallBack on the main thread.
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

public class  SchoolInfoModel {
    public static void Schoolinfo(final Context context, int uid,
                                  final DataCallBack<BaseBean> callBack) {
            // Both values are generated once and reused unchanged in the signed map and in the
            // request, so they stay in step.
            String nonce= ParamsUtils.getUUID();
            String timeStamp = ParamsUtils.getTimeStamp();


            // Only uid is set; any other fields of the object are serialized by Gson according to
            // their defaults.
            UserInformationVo user=new UserInformationVo();
            user.setUid(uid);

            Gson gson=new Gson();
            String content = gson.toJson(user);

            Map<String, Object> map = new HashMap<>();
            map.put("appType", "Android");
            map.put("method", "im_service/talk/education/getUserEducationList");
            map.put("nonce", nonce);
            map.put("timeStamp", timeStamp);
            map.put("content", content);

            // Signing works on the map, which still holds the plaintext JSON, so it must come
            // before content is overwritten with its encrypted form.
            String unSignedStr = DataUtil.map2unSignStr(map);
            String sign = null;

            // A failure here is only logged, and execution falls through to the request with
            // whatever sign and content hold.
            try {
                sign = DataUtil.sign(unSignedStr, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
                content = DataUtil.encryptByPublicKey(content, com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Header setup comes from RetrofitUtils.getInstanceHeader with this context. The path
            // argument must equal the signed method entry.
            RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class).entrance("Android", "im_service/talk/education/getUserEducationList", nonce, timeStamp, sign, content)

                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseBean>() {
                        @Override
                        public void onCompleted() {
                        }
                        // Network or parsing failures pass straight to the caller without being
                        // wrapped.
                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }
                        // Each emitted BaseBean is handed on unchanged, and the caller must check
                        // its contents.
                        @Override
                        public void onNext(BaseBean result) {
                            callBack.onSuccess(result);
                        }
                    });
        }
    }
