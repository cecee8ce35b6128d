/*
 * Asks AddCommunityByCoordModel to join the community for one coordinate id and reports the
 * asynchronous result to AddCommunityByCoordView. Code 0 calls the success callback with the whole
 * body. Any other code, or an error while attached, calls the failure callback with a string; code
 * 401 also sends the user to login.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.AddCommunityByCoordModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.AddCommunityByCoordView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class AddCommunityByCoordPresenter extends BasePresenter<AddCommunityByCoordView> {
    public void AddCommunityByCoord(Context context, int coordId) {
        // The method returns early when no view is attached, so nothing is requested.
        if (!isViewAttach()) { return; }

        AddCommunityByCoordModel.AddCommunityByCoord(context, coordId, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean body) {
                if (isViewAttach()) {
                    if (body.getCode() == 0) {
                        getView().getAddCommunityByCoordSuccess(body);
                    } else {
                        if (body.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }

                        getView().getAddCommunityByCoordFailure(body.getData());
                    }
                } else if (getView() != null) {
                    getView().getAddCommunityByCoordFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors that arrive after detaching are dropped without any callback.
                if (isViewAttach()) {
                    getView().getAddCommunityByCoordFailure(e.getMessage());
                }
            }
        });
    }
}
