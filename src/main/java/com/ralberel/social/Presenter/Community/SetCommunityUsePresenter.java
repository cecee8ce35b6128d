/*
 * Sends a type value and a token through SetCommunityUseModel and reports the outcome to
 * SetCommunityUseView. SetCommunityUse returns at once when no view is attached, so no request is
 * made then. In the callback a code of 0 means success. Any other code means failure and passes
 * getData() to the view, and 401 also navigates to LoginActivity and logs out first.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.SetCommunityUseModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.SetCommunityUseView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class SetCommunityUsePresenter extends BasePresenter<SetCommunityUseView> {

    public void SetCommunityUse(Context context, int type, String token) {
        if (!isViewAttach()) {
            return;
        }
        SetCommunityUseModel.SetCommunityUse(context, type, token, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    if (data.getCode() == 0) {
                        getView().getCommunityUseSuccess(data);
                    } else {
                        if(data.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);//退出登录
                        }
                        getView().getCommunityUseFailure(data.getData());
                    }
                } else if (getView() != null) {
                    getView().getCommunityUseFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable error) {
                if (isViewAttach()) {
                    getView().getCommunityUseFailure(error.getMessage());
                }
            }
        });
    }
}
