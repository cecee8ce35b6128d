/*
 * Fetches user information for searchId through UserInfoModel and delivers it to the attached
 * UserInfoView. The code in the BaseBean decides between the success and failure callbacks, and a
 * 401 additionally triggers the login jump and logout.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.UserInfoModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.UserInfoView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {
    public void Userinfo(Context context, int searchId) {
        // No lookup is made while no view is attached, so the caller gets no callback in that
        // case.
        if (!isViewAttach()) {
            return;
        }
        UserInfoModel.userinfo(context,searchId ,new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    // Success needs code 0 exactly; any other value, such as 401 or 500, goes to
                    // getUserInfoViewFailure with getData().
                    if (baseBean.getCode() == 0) {
                        getView().getUserInfoViewSuccess(baseBean);
                    } else {
                        // The login screen is launched before logout is called, and the failure
                        // report still follows.
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getUserInfoViewFailure(baseBean.getData());
                    }
                } else {
                    // Used when isViewAttach returns false but getView is non-null; that view gets
                    // the fixed literal.
                    if (getView() != null) {
                        getView().getUserInfoViewFailure("MVP未绑定");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A thrown error is forwarded as its message only, which Java permits to be null.
                if (isViewAttach()) {
                    getView().getUserInfoViewFailure(e.getMessage());
                }
            }
        });
    }
}
