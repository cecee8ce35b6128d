/*
 * Requests the friend list for an id through FriendListModel and hands the asynchronous reply to
 * the attached FriendListView. Attachment is checked before the request and again inside each
 * callback, because the reply can arrive after the view is gone.
 */
package com.ralberel.social.Presenter.main;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.main.FriendListModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.main.FriendListView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class FriendListPresenter extends BasePresenter<FriendListView> {

    public void friendList(Context context, int id) {
        if (!isViewAttach()) {
            return;
        }
        FriendListModel.friendList(context, id, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean modle) {
                if (isViewAttach()) {// 避免空指针
                    // Code 0 means success; every other code goes to the failure callback with the
                    // bean's data as the message.
                    if (modle.getCode() == 0) {
                        getView().getFriendListSuccess(modle);
                    } else {
                        if (modle.getCode() == 401) {
                            // For code 401 the login screen is opened and the session logged out
                            // before the view is told of the failure.
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getFriendListFailure(modle.getData());
                    }
                } else if (getView() != null) {
                    getView().getFriendListFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable ex) {
                if (isViewAttach()) {
                    getView().getFriendListFailure(ex.getMessage());
                }
            }
        });
    }
}
