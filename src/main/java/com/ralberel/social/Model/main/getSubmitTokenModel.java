/*
 * Fetches a submit token from the server and passes the reply to a DataCallBack. The request is
 * built by RetrofitUtils.getSubmitToken and runs on the io scheduler; its result or error reaches
 * onSuccess or onError on the Android main thread.
 */
package com.ralberel.social.Model.main;

import android.content.Context;

import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BaseRequestApi;
import com.ralberel.social.http.DataCallBack;
import com.ralberel.social.http.RetrofitUtils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class getSubmitTokenModel {
    public static void getSubmitTokenModel(Context context, final DataCallBack<BaseBean> callBack) {
//        获得提交的token
        RetrofitUtils.getSubmitToken(context)
                .create(BaseRequestApi.class)
                .getSubmitToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseBean>() {


                    // Nothing happens on completion; callers learn the outcome only through
                    // onSuccess or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseBean resultBean) {
                        callBack.onSuccess(resultBean);
                    }
                });
    }


}
