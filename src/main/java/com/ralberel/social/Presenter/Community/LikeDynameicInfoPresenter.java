/*
 * Sends a like for one item through LikeDynameicInfoModel, with user id, type and item id, and
 * hands the reply to LikeDynameicInfoView. Code 0 is success. Any other code sends the body's data
 * to the failure callback. A 401 also redirects to LoginActivity and logs out before that.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.LikeDynameicInfoModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.LikeDynameicInfoView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class LikeDynameicInfoPresenter extends BasePresenter<LikeDynameicInfoView> {
    public void LikeDynameicInfo(Context context, int UserId, int type, int InfoId) {
        // A detached view stops the request before it is sent.
        if (!isViewAttach()) { return; }

        // The argument order is user, type, item, which differs from the item-first order used by
        // CommentPresenter and CommunityInfoEnterPresenter.
        LikeDynameicInfoModel.LikeDynameicInfo(context, UserId, type, InfoId, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean body) {
                if (isViewAttach()) {
                    if (body.getCode() == 0) {
                        getView().getLikeDynameicInfoSuccess(body);
                    } else {
                        if (body.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }

                        getView().getLikeDynameicInfoFailure(body.getData());
                    }
                } else if (getView() != null) {
                    // A detached view that getView still returns gets the unbound message.
                    getView().getLikeDynameicInfoFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    getView().getLikeDynameicInfoFailure(e.getMessage());
                }
            }
        });
    }
}
