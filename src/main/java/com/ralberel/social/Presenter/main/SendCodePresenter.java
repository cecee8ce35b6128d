/*
 * Asks SendCodeModel to send a code to a phone number and relays the reply to the attached
 * SendCodeView. Each callback rechecks attachment before touching the view, because the network
 * reply is asynchronous.
 */
package com.ralberel.social.Presenter.main;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.main.SendCodeModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.main.SendCodeView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class SendCodePresenter extends BasePresenter<SendCodeView> {

    public void sendCode(Context context, String phone) {
        // With no attached view the model is never called, so no code is sent.
        if (!isViewAttach()) {
            return;
        }
        SendCodeModel.sendCode(context, phone, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean modle) {
                if (isViewAttach()) {// 避免空指针
                    if (modle.getCode() == 0) {
                        getView().getSendCodeSuccess(modle);
                    } else {
                        // Code 401 leads to the login screen and a logout before the failure is
                        // shown; other nonzero codes only show the bean's data.
                        if (modle.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getSendCodeFailure(modle.getData());
                    }
                } else if (getView() != null) {
                    getView().getSendCodeFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isViewAttach()) {
                    getView().getSendCodeFailure(ex.getMessage());
                }
            }
        });
    }
}
