/*
 * Builds an education record from the given fields, turns it into JSON with Gson and submits it to
 * im_service/talk/education/edit. The JSON string is signed together with appType, method, nonce
 * and timeStamp, encrypted on its own, and sent through entrance. The server's BaseBean or any
 * error is passed to the DataCallBack.
 */
package com.ralberel.social.Model.Me;

import android.content.Context;

import com.ralberel.social.Beans.Me.SchoolInfoBean;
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

public class EditSchoolInfoModel {
    public static void EditSchoolinfo(Context context, int id,int userId, String schoolId, String schoolName,
                                                       int education,String eduName,int major,String majorName,
                                                       String formTime,String remark, String toTime,String certifyAddress,
                                                       final DataCallBack<BaseBean> dataCallBack) {
        String nonce = ParamsUtils.getUUID();
        String timeStamp = ParamsUtils.getTimeStamp();

        String sign = null;
        String str = null;

        String appType = "Android";
        String method = "im_service/talk/education/edit";


        SchoolInfoBean schoolInfoBean=new SchoolInfoBean();
        // An id of -1 means there is no id to send, so setId is skipped and the bean keeps its
        // default id. For example, id 5 is copied and id -1 is not.
        if (id!=-1) {
            schoolInfoBean.setId(id);
        }
        schoolInfoBean.setUserId(userId);
        schoolInfoBean.setSchoolId(schoolId);
        schoolInfoBean.setSchoolName(schoolName);
        schoolInfoBean.setEducation(education);
        schoolInfoBean.setEducationName(eduName);
        schoolInfoBean.setMajor(major);
        schoolInfoBean.setMajorName(majorName);
        schoolInfoBean.setFormTime(formTime);
        schoolInfoBean.setToTime(toTime);
        schoolInfoBean.setRemark(remark);
        // isDelete is always 0 for records sent from this method.
        schoolInfoBean.setIsDelete(0);
        schoolInfoBean.setCertifyAddress(certifyAddress);

        String content="";
        // This JSON text is both the content value that gets signed and the plaintext that gets
        // encrypted, so every setter call has to come before this line.
        content =new Gson().toJson(schoolInfoBean);

        KLog.e(content);
        Map<String, Object> signParams = new HashMap<>();
        signParams.put("appType", appType);
        signParams.put("method", method);
        signParams.put("nonce", nonce);
        signParams.put("timeStamp", timeStamp);
        signParams.put("content", content);

        String data = DataUtil.map2unSignStr(signParams);

        try {
            sign = DataUtil.sign(data, com.ralberel.social.http.Constant.CLIENT_PRIVATE_KEY);
            str = DataUtil.encryptByPublicKey(content,
                    com.ralberel.social.http.Constant.SERVER_PUBLIC_KEY);

        } catch (Exception e) {
            // A signing or encryption exception goes to onError and ends the method before any
            // request is made.
            e.printStackTrace();
            dataCallBack.onError(e);
            return;
        }

        BaseRequestApi countDownApi = RetrofitUtils.getInstanceHeader(context).create(BaseRequestApi.class);

        // The work runs on the io scheduler and results are delivered on the main thread.
        // onCompleted is empty, so only onNext and onError call back to the caller.
        countDownApi.entrance(appType, method, nonce, timeStamp, sign, str)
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
