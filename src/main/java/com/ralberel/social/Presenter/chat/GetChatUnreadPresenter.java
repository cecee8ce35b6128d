/*
 * Requests unread chat data for searchId through GetUnreadModel and delivers it to the attached
 * GetChatUnreadView. The reply's code chooses success or failure, and a 401 also triggers the
 * login jump and logout.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.GetUnreadModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.GetChatUnreadView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class GetChatUnreadPresenter extends BasePresenter<GetChatUnreadView> {
    public void getChatUnread(Context context, int searchId) {
        // A detached view means no request is made and no callback is invoked.
        if (!isViewAttach()) {
            return;
        }
        GetUnreadModel.getUnread(context, searchId, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    // Success requires code 0; any other code passes only getData() to
                    // getChatUnreadFailure.
                    if (baseBean.getCode() == 0) {
                        getView().getChatUnreadSuccess(baseBean);
                    } else {
                        // A 401 opens LoginActivity first, then calls logout, and still reports
                        // the failure.
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getChatUnreadFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    getView().getChatUnreadFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    // A thrown error is shown to the view only as its message, which can be null.
                    getView().getChatUnreadFailure(e.getMessage());
                }
            }
        });
    }
}
