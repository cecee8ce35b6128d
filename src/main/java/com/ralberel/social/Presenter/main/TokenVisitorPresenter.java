/*
 * Fetches a visitor token through TokenVisitorModel, taking only a Context, and passes the
 * asynchronous reply to the attached TokenVisitorView. The success callback fires only for code 0,
 * while other codes and transport errors reach the failure callback as long as the view is
 * attached.
 */
package com.ralberel.social.Presenter.main;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.main.TokenVisitorModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.main.TokenVisitorView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class TokenVisitorPresenter extends BasePresenter<TokenVisitorView> {

    public void getTokenForVisitor(Context context) {
        if (!isViewAttach()) {
            return;
        }
        TokenVisitorModel.TokenVisitor(context, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean modle) {
                if (isViewAttach()) {// 避免空指针
                    if (modle.getCode() == 0) {
                        getView().getTokenVisitorSuccess(modle);
                    } else {

                        // Code 401 opens the login screen and logs out before the failure is
                        // reported.
                        if (modle.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getTokenVisitorFailure(modle.getData());
                    }
                } else if (getView() != null) {
                    getView().getTokenVisitorFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable ex) {
                // Exceptions are reported by message only, and dropped if the view has detached.
                if (isViewAttach()) {
                    getView().getTokenVisitorFailure(ex.getMessage());
                }
            }
        });
    }
}
