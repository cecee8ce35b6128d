/*
 * Sends a friend request for userId to friendId through AddFriendModel and reports the reply to
 * the attached AddFriendView. Code 0 means success; other codes go to the failure callback, and
 * 401 also routes the user to login.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.AddFriendModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.AddFriendView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class AddFriendPresenter extends BasePresenter<AddFriendView> {
    public void addFriend(Context context,int userId,int friendId) {
        // Without an attached view the request is not sent and no callback fires.
        if (!isViewAttach()) {
            return;
        }
        // Both ids are passed through unchanged; nothing here checks that they differ or are
        // positive.
        AddFriendModel.addFriend(context,userId,friendId,new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    if (baseBean.getCode() == 0) {
                        getView().getAddFriendSuccess(baseBean);
                    } else {
                        // For 401 LoginActivity is opened, then logout is called, and the failure
                        // is still reported with the response data.
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getAddFriendFailure(baseBean.getData());
                    }
                } else {
                    // When isViewAttach is false but a view is still returned, it gets the fixed
                    // literal instead of server data.
                    if (getView() != null) {
                        getView().getAddFriendFailure("MVP未绑定");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failures in the call surface only as e.getMessage(), which may be null.
                if (isViewAttach()) {
                    getView().getAddFriendFailure(e.getMessage());
                }
            }
        });
    }
}
