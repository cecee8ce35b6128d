/*
 * Uploads a portrait from a file path through UploadPortraitModel and forwards the reply to the
 * attached UploadPortraitView. The success or failure callback is chosen by the response code,
 * with a 401 also sending the user to login.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.UploadPortraitModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.UploadPortraitView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class UploadPortraitPresenter extends BasePresenter<UploadPortraitView> {
    public void UploadPortrait(Context context, String path) {
        // Skips the upload entirely when no view is attached, so nothing is reported back for this
        // call.
        if (!isViewAttach()) {
            return;
        }
        UploadPortraitModel.UploadPortrait(context, path, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    // A code of 0 hands the whole BaseBean to the view; any other code passes only
                    // getData() to the failure method.
                    if (baseBean.getCode() == 0) {
                        getView().getUploadPortraitViewSuccess(baseBean);
                    } else {
                        // Order matters here: the login screen is opened, then logout is called,
                        // then the failure is still delivered.
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getUploadPortraitViewFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    getView().getUploadPortraitViewFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are dropped when the view has gone; otherwise only e.getMessage(),
                // possibly null, reaches the view.
                if (isViewAttach()) {
                    getView().getUploadPortraitViewFailure(e.getMessage());
                }
            }
        });
    }
}
