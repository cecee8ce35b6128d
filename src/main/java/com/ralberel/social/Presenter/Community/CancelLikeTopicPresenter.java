/*
 * Sends a like-state change through updateLikeModel for one update and user, with type, location,
 * name and state passed straight through, and reports the outcome to CancelLikeTopicView. Code 0
 * reaches the success callback. Other codes reach the failure callback with the code in the
 * message. An error also reaches the failure callback while attached.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.updateLikeModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.CancelLikeTopicView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class CancelLikeTopicPresenter extends BasePresenter<CancelLikeTopicView> {
    public void CancelLikeTopic(Context context, int dynamicId, int userId, int type, int location,String PUsername,Integer state) {
        // No view means no request is made.
        if (!isViewAttach()) { return; }

        updateLikeModel.updateLikeModel(context, dynamicId, userId, type, location,PUsername,state, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean body) {
                if (isViewAttach()) {
                    if (body.getCode() == 0) {
                        getView().getCancelLikeTopicSuccess(body);
                    } else {
                        if (body.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }

                        // Unlike most presenters here, the code is prefixed to the message. For
                        // example, code 500 with data "busy" gives "code=500,busy". A 401 is
                        // reported the same way, after the login jump and logout.
                        getView().getCancelLikeTopicFailure("code=" + body.getCode() + "," + body.getData());
                    }
                } else if (getView() != null) {
                    getView().getCancelLikeTopicFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    getView().getCancelLikeTopicFailure(e.getMessage());
                }
            }
        });
    }
}
