/*
 * Checks a phone number and code through VerifyCodeModel and routes the asynchronous reply to the
 * attached VerifyCodeView. The view is checked before the request and again in each callback,
 * since the reply may arrive after it detaches.
 */
package com.ralberel.social.Presenter.main;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.main.VerifyCodeModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.main.VerifyCodeView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class VerifyCodePresenter extends BasePresenter<VerifyCodeView> {

    public void verifyCode(Context context, String phone, String code) {
        if (!isViewAttach()) {
            return;
        }
        VerifyCodeModel.verifyCode(context, phone, code, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean modle) {
                if (isViewAttach()) {// 避免空指针
                    // Only code 0 counts as verified; any other code reports failure with the
                    // bean's data as its message.
                    if (modle.getCode() == 0) {
                        getView().getVerifyCodeSuccess(modle);
                    } else {
                        if (modle.getCode() == 401) {
                            // For 401 the login screen opens and a logout runs before the failure
                            // callback still fires.
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getVerifyCodeFailure(modle.getData());
                    }
                } else if (getView() != null) {
                    getView().getVerifyCodeFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isViewAttach()) {
                    getView().getVerifyCodeFailure(ex.getMessage());
                }
            }
        });
    }
}
