/*
 * Requests a submit token through getSubmitTokenModel, needing only a Context, and relays the
 * asynchronous reply to the attached getSubmitTokenView. Attachment is checked before the request
 * and again in each callback because the reply can outlive the view.
 */
package com.ralberel.social.Presenter.main;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.main.getSubmitTokenModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.main.getSubmitTokenView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class getSubmitTokenPresenter extends BasePresenter<getSubmitTokenView> {

    public void getSubmitToken(Context context) {
        if (!isViewAttach()) {
            return;
        }
        getSubmitTokenModel.getSubmitTokenModel(context, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean modle) {
                if (isViewAttach()) {// 避免空指针
                    // Code 0 is success; any other code reports the bean's data as the failure
                    // message, and 401 first opens the login screen and logs out.
                    if (modle.getCode() == 0) {
                        getView().getSubmitTokenSuccess(modle);
                    } else {
                        if (modle.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getSubmitTokenFailure(modle.getData());
                    }
                } else if (getView() != null) {
                    getView().getSubmitTokenFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isViewAttach()) {
                    // Transport errors surface only as the exception message, and only while the
                    // view is attached.
                    getView().getSubmitTokenFailure(ex.getMessage());
                }
            }
        });
    }
}
