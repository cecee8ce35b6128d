/*
 * Sends a TYPE and DATA pair through UpdataTotenModel and reports the asynchronous reply to the
 * attached UpdateTokenView. Unlike the other presenters here it has no 401 branch, so nothing in
 * this class opens the login screen or logs out.
 */
package com.ralberel.social.Presenter.main;

import android.content.Context;

import com.ralberel.social.Model.main.UpdataTotenModel;
import com.ralberel.social.View.main.UpdateTokenView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;
import com.google.gson.Gson;

public class UpdataTotenPresenter extends BasePresenter<UpdateTokenView> {

    public void UpdateToken(Context context, int TYPE, String DATA) {
        if (!isViewAttach()) {
            return;
        }
        UpdataTotenModel.UpdataToten(context, TYPE, DATA, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean modle) {
                if (isViewAttach()) {// 避免空指针
                    if (modle.getCode() == 0) {
                        getView().getUpdateTokenSuccess(modle);
                    } else {
                        // Any nonzero code passes the whole bean serialized to a JSON string by
                        // Gson, rather than only its data field, so the view can inspect the code
                        // as well.
                        Gson gson = new Gson();
                        getView().getUpdateTokenFailure(gson.toJson(modle));
                    }
                } else {
                    if (getView() != null) {
                        getView().getUpdateTokenFailure("MVP未绑定");
                    }
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isViewAttach()) {
                    getView().getUpdateTokenFailure(ex.getMessage());
                }
            }
        });
    }
}
