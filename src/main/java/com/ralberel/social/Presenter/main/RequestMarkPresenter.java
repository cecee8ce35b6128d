/*
 * Sends a remark name for an id and token through RequestMarkModel and reports the asynchronous
 * reply to the attached RequestMarkView. The view is checked for attachment before sending and
 * again in each callback, since the reply may come back after the screen closes.
 */
package com.ralberel.social.Presenter.main;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.main.RequestMarkModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.main.RequestMarkView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class RequestMarkPresenter extends BasePresenter<RequestMarkView> {

    public void RequestMark(Context context, int id, int token, String remarks_name) {
        if (!isViewAttach()) {
            return;
        }
        RequestMarkModel.RequestMark(context, id, token, remarks_name, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean modle) {
                if (isViewAttach()) {// 避免空指针
                    if (modle.getCode() == 0) {
                        getView().getRequestMarkSuccess(modle);
                    } else {
                        // Code 401 opens the login screen and logs out, then still falls through
                        // to the failure callback with the bean's data.
                        if (modle.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getRequestMarkFailure(modle.getData());
                    }
                } else if (getView() != null) {
                    // Reached when the view is reported detached yet getView still returns
                    // non-null; it gets a fixed not-bound message instead of the server reply.
                    getView().getRequestMarkFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isViewAttach()) {
                    getView().getRequestMarkFailure(ex.getMessage());
                }
            }
        });
    }
}
