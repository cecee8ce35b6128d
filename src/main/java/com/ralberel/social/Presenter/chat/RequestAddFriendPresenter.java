/*
 * Sends a friend request for friendCode through RequestAddFriendModel and reports to a
 * RequestAddFriendView. A code of 0 passes the whole BaseBean to the success callback. Any other
 * code passes the bean's data to the failure callback. On a 401 the user is first taken to
 * LoginActivity and logged out.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.RequestAddFriendModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.RequestAddFriendView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class RequestAddFriendPresenter extends BasePresenter<RequestAddFriendView> {
    /**
     * The request goes out only while a view is attached; otherwise the call returns immediately
     * without any callback.
     */
    public void RequestAddFriend(Context context, String friendCode) {
        if (!isViewAttach()) {
            return;
        }
        RequestAddFriendModel.RequestAddFriend(context, friendCode, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    if (baseBean.getCode() == 0) {
                        getView().getRequestAddFriendSuccess(baseBean);
                    } else {
                        // The redirect does not end the handling: the failure callback below runs
                        // after the logout as well.
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getRequestAddFriendFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    // A detached but non-null view gets the fixed unbound message.
                    getView().getRequestAddFriendFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    getView().getRequestAddFriendFailure(e.getMessage());
                }
            }
        });

    }
}
