/*
 * Submits an avatar URL for a uid via UpdatePortraitModel and delivers the outcome to
 * UpdatePortraitView, mapping code 0 to the success callback and any other code or error to the
 * failure callback.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.UpdatePortraitModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.UpdatePortraitView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class UpdatePortraitPresenter extends BasePresenter<UpdatePortraitView> {
    public void UpdatePortrait(final Context mContext, int uid, String avatarUrl) {
        if (!isViewAttach()) {

            // This guard stops the request when no view is attached.
            return;
        }

        UpdatePortraitModel.UpdatePortrait(mContext, uid, avatarUrl, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    // Example: code 0 passes the full response to success, while code 401 triggers
                    // the login jump and logout and then still calls failure with the data.
                    if (data.getCode() == 0) {

                        getView().getUpdatePortraitSuccess(data);

                    } else {
                        if (data.getCode() == 401) {
                            JumpPageUtils.jumpPage(mContext, LoginActivity.class);
                            JumpPageUtils.logout(mContext);
                        }

                        getView().getUpdatePortraitFailure(data.getData());
                    }
                } else if (getView() != null) {
                    // A detached yet non-null view gets a fixed message.
                    getView().getUpdatePortraitFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {

                if (isViewAttach()) {
                    // Errors are dropped for a detached view.
                    getView().getUpdatePortraitFailure(e.getMessage());
                }
            }
        });
    }
}
