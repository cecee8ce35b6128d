/*
 * Sends a join-by-code request for a user through AddCommunityByCodeModel and hands the
 * asynchronous reply to the attached AddCommunityByCodeView. A reply with code 0 goes to the
 * success callback. Other codes and thrown errors go to the failure callback as a message string
 * while a view is attached.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.AddCommunityByCodeModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.AddCommunityByCodeView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class AddCommunityByCodePresenter extends BasePresenter<AddCommunityByCodeView> {
    public void AddCommunityByCode(Context context, int userId, int code) {
        // No request is sent at all without an attached view, so the view must be attached before
        // this is called.
        if (!isViewAttach()) { return; }

        AddCommunityByCodeModel.AddCommunityByCode(context, userId, code, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean body) {
                if (isViewAttach()) {
                    if (body.getCode() == 0) {
                        getView().getAddCommunityByCodeSuccess(body);
                    } else {
                        // A 401 code first opens LoginActivity and then logs out. The failure
                        // callback below still runs afterwards, with the body's data as its
                        // message.
                        if (body.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }

                        getView().getAddCommunityByCodeFailure(body.getData());
                    }
                } else if (getView() != null) {
                    // This is reached when the view has detached but getView still returns an
                    // object, which then receives the fixed "MVP未绑定" message.
                    getView().getAddCommunityByCodeFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    getView().getAddCommunityByCodeFailure(e.getMessage());
                }
            }
        });
    }
}
