/*
 * Asks LookIsMyFriendModel whether a peer, identified by userId and peerUserCode, is a friend, and
 * passes the answer to a LookIsMyFriendView. The whole BaseBean goes to the success callback only
 * when its code is 0. For other codes the failure callback gets the bean's data. A 401
 * additionally opens LoginActivity and clears the session before that failure callback.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.LookIsMyFriendModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.LookIsMyFriendView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class LookIsMyFriendPresenter extends BasePresenter<LookIsMyFriendView> {
    /**
     * @param userId       用户id
     * @param peerUserCode peerUserCode
     */
    public void lookIsMyFriend(Context context, String userId, String peerUserCode) {
        // Returning early means a caller that never attached a view gets no response and no error.
        if (!isViewAttach()) {
            return;
        }
        LookIsMyFriendModel.lookIsMyFriend(context, userId, peerUserCode, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    if (baseBean.getCode() == 0) {
                        getView().getLookIsMyFriendSuccess(baseBean);
                    } else {
                        // Only 401 triggers the redirect and logout; other non-zero codes just
                        // reach the failure callback.
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getLookIsMyFriendFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    // Fallback for a view that is no longer attached but not yet null: it receives
                    // the fixed unbound message.
                    getView().getLookIsMyFriendFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    getView().getLookIsMyFriendFailure(e.getMessage());
                }
            }
        });
    }
}
