/*
 * Sends a photo string for a uid through UpdatePhotoModel and routes the reply to UpdatePhotoView,
 * where code 0 is success and other codes or errors are failures.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.UpdatePhotoModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.UpdatePhotoView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class UpdatePhotoPresenter extends BasePresenter<UpdatePhotoView> {
    public void UpdatePhoto(final Context mContext, int uid, String photo) {
        if (!isViewAttach()) {

            // Leaving here means the photo is never sent and no callback fires.
            return;
        }

        UpdatePhotoModel.UpdatePhoto(mContext, uid, photo, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    if (data.getCode() == 0) {

                        getView().getUpdatePhotoSuccess(data);

                    } else {
                        if (data.getCode() == 401) {
                            // On 401 the user lands on LoginActivity and is logged out before the
                            // failure is still reported.
                            JumpPageUtils.jumpPage(mContext, LoginActivity.class);
                            JumpPageUtils.logout(mContext);
                        }

                        getView().getUpdatePhotoFailure(data.getData());
                    }
                } else if (getView() != null) {
                    // Fallback message for a detached view that getView still returns.
                    getView().getUpdatePhotoFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {

                if (isViewAttach()) {
                    // Reported only if the view is attached.
                    getView().getUpdatePhotoFailure(e.getMessage());
                }
            }
        });
    }
}
