/*
 * Passes the avatarUrl string for a uid through UpdateSignatureModel and reports the reply to
 * UpdateSignatureView, with response code 0 meaning success and all other codes or thrown errors
 * meaning failure.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.UpdateSignatureModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.UpdateSignatureView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class UpdateSignaturePresenter extends BasePresenter<UpdateSignatureView> {
    public void UpdateSignature(final Context mContext, int uid, String avatarUrl) {
        if (!isViewAttach()) {

            // With a detached view this returns before any request is made.
            return;
        }

        UpdateSignatureModel.UpdateSignature(mContext, uid, avatarUrl, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    // Only exact code 0 succeeds; negative or other positive codes all go to
                    // failure.
                    if (data.getCode() == 0) {

                        getView().getUpdateSignatureSuccess(data);

                    } else {
                        if (data.getCode() == 401) {
                            // 401 additionally opens LoginActivity and logs out before the failure
                            // report.
                            JumpPageUtils.jumpPage(mContext, LoginActivity.class);
                            JumpPageUtils.logout(mContext);
                        }

                        getView().getUpdateSignatureFailure(data.getData());
                    }
                } else if (getView() != null) {
                    // Fallback when detached but getView is still non-null.
                    getView().getUpdateSignatureFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {

                if (isViewAttach()) {
                    // The error message is shown only while attached.
                    getView().getUpdateSignatureFailure(e.getMessage());
                }
            }
        });
    }
}
