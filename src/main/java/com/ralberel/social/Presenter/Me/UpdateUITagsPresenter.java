/*
 * Sends a tagIds string for a uid through UpdateUITagsModel and forwards the result to
 * UpdateUITagsView, choosing success for code 0 and failure for anything else.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.UpdateUITagsModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.UpdateUITagsView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class UpdateUITagsPresenter extends BasePresenter<UpdateUITagsView> {
    public void updateUITags(final Context mContext, int uid, String tagIds) {
        if (!isViewAttach()) {

            // No request is made for a detached view.
            return;
        }

        UpdateUITagsModel.updateUITags(mContext, uid, tagIds, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    // Success receives the full BaseBean; failure receives data.getData().
                    if (data.getCode() == 0) {

                        getView().getUpdateUITagsSuccess(data);

                    } else {
                        if (data.getCode() == 401) {
                            // With 401 the app jumps to LoginActivity and logs out, then still
                            // calls the failure method.
                            JumpPageUtils.jumpPage(mContext, LoginActivity.class);
                            JumpPageUtils.logout(mContext);
                        }

                        getView().getUpdateUITagsFailure(data.getData());
                    }
                } else if (getView() != null) {
                    // Fixed not-bound message for a detached but non-null view.
                    getView().getUpdateUITagsFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {

                if (isViewAttach()) {
                    // Errors vanish if the view detached meanwhile.
                    getView().getUpdateUITagsFailure(e.getMessage());
                }
            }
        });
    }
}
