/*
 * Submits a tag string for a uid to MatchingFriendModel to find matching partners and reports to a
 * MatchingFriendView. Code 0 delivers the BaseBean to the success callback. Other codes deliver
 * its data to the failure callback, and on a 401 the login page is opened and the user logged out
 * first.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.MatchingFriendModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.MatchingFriendView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class MatchingFriendPresenter extends BasePresenter<MatchingFriendView> {
    //匹配搭子
    public void matchingFriend(Context context, int uid, String tags) {
        // No view attached means no request and no callback.
        if (!isViewAttach()) {
            return;
        }
        // tags is passed as a single string exactly as the caller built it; any joining of several
        // tags happens before this call.
        MatchingFriendModel.MatchingFriend(context, uid, tags, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    if (baseBean.getCode() == 0) {
                        getView().getMatchFriendSuccess(baseBean);
                    } else {
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getMatchFriendFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    getView().getMatchFriendFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    // Thrown errors report only their message, which may be null, and only while
                    // the view is attached.
                    getView().getMatchFriendFailure(e.getMessage());
                }
            }
        });

    }
}
