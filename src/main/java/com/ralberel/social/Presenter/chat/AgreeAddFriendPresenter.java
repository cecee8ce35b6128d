/*
 * Accepts a pending friend request between userId and friendId via AgreeAddFriendModel and passes
 * the reply to the attached AgreeAddFriendView. The response code selects success, failure, or
 * failure plus the login jump and logout for 401.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.AgreeAddFriendModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.AgreeAddFriendView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class AgreeAddFriendPresenter extends BasePresenter<AgreeAddFriendView> {
    public void agreeaddFriend(Context context,int userId,int friendId) {
        // Returns at once when no view is attached, so no request is sent and nothing is reported.
        if (!isViewAttach()) {
            return;
        }
        AgreeAddFriendModel.agreeaddFriend(context,userId,friendId,new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    // Code 0 passes the full BaseBean; every other code passes just getData() to
                    // the failure method.
                    if (baseBean.getCode() == 0) {
                        getView().getAgreeAddFriendSuccess(baseBean);
                    } else {
                        // A 401 opens the login screen first, then logs out, and the failure
                        // callback still runs after both.
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getAgreeAddFriendFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    getView().getAgreeAddFriendFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are reported only while a view is attached, and then only as the message
                // text.
                if (isViewAttach()) {
                    getView().getAgreeAddFriendFailure(e.getMessage());
                }
            }
        });
    }
}
