/*
 * Removes friendID from userId's friends through DeleteFriendModel and reports the reply to the
 * attached DeleteFriendView. The code 0 check picks success; other codes pick failure, with 401
 * also opening login and calling logout.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.DeleteFriendModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.DeleteFriendView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class DeleteFriendPresenter extends BasePresenter<DeleteFriendView> {
    public void deleteFriend(Context context,int userId,int friendID) {
        // When no view is attached the delete is never sent and no callback fires.
        if (!isViewAttach()) {
            return;
        }
        DeleteFriendModel.delete(context,userId,friendID,new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    // Only code 0 is success; a 401 or any other value goes to
                    // getDeleteFriendFailure with the response data.
                    if (baseBean.getCode() == 0) {
                        getView().getDeleteFriendSuccess(baseBean);
                    } else {
                        // Login is launched before logout runs, and the failure report below still
                        // follows.
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getDeleteFriendFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    getView().getDeleteFriendFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                // A thrown error reaches the view as its message only, which can be null.
                if (isViewAttach()) {
                    getView().getDeleteFriendFailure(e.getMessage());
                }
            }
        });
    }
}
