/*
 * Fetches a page of communities through CommunityListModel using page, size and an optional search
 * string, then delivers the body to CommunityListView. Code 0 goes to getCommunityListSuccess.
 * Other codes hand the body's data to the failure callback. Code 401 first redirects to
 * LoginActivity and logs out.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.CommunityListModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.CommunityListView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class CommunityListPresenter extends BasePresenter<CommunityListView> {
    public void CommunityList(Context context, int page, int size, String searchParam) {
        // The early return guards against detached views, so no request is made without one.
        if (!isViewAttach()) {
            return;
        }

        // Page, size and search text go to the model unchanged; this class does no range or
        // empty-string checks.
        CommunityListModel.communityList(context, page, size,searchParam, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean body) {
                if (isViewAttach()) {
                    if (body.getCode() == 0) {
                        getView().getCommunityListSuccess(body);
                    } else {
                        if (body.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getCommunityListFailure(body.getData());
                    }
                } else if (getView() != null) {
                    // A detached but non-null view receives the fixed unbound message.
                    getView().getCommunityListFailure("MVP未绑定");
                }
            }
            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    getView().getCommunityListFailure(e.getMessage());
                }
            }
        });
    }

}
