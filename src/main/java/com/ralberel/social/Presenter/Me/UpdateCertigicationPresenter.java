/*
 * Uploads a certification for a user id, with a file and a title, through UpdateCertificationModel
 * and reports to UpdateCertigicationView; the response code decides between the success and
 * failure callbacks.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.UpdateCertificationModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.UpdateCertigicationView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class UpdateCertigicationPresenter extends BasePresenter<UpdateCertigicationView> {
    public void UpdateCertigication(final Context mContext, int uid, String file, String title) {
        // No attached view means no upload is attempted.
        if (!isViewAttach()) {

            return;
        }

        UpdateCertificationModel.UpdateCertification(mContext, uid, title, file, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    // Code 0 passes the full BaseBean to the success callback, not just its data.
                    if (data.getCode() == 0) {

                        getView().getUpdateCertigicationSuccess(data);

                    } else {
                        // 401 sends the user to LoginActivity and clears the login through logout,
                        // then reports failure too.
                        if (data.getCode() == 401) {
                            JumpPageUtils.jumpPage(mContext, LoginActivity.class);
                            JumpPageUtils.logout(mContext);
                        }

                        getView().getUpdateCertigicationFailure(data.getData());
                    }
                } else if (getView() != null) {
                    // Fallback for a detached view that getView still returns.
                    getView().getUpdateCertigicationFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {

                if (isViewAttach()) {
                    // Errors reach the view only while it is attached.
                    getView().getUpdateCertigicationFailure(e.getMessage());
                }
            }
        });
    }
}
