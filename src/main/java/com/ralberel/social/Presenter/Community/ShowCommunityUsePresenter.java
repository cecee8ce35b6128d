/*
 * Passes a numeric code to ShowCommunityUseModel and forwards the server reply to
 * ShowCommunityUseView. AddCommunityByCode sends nothing if no view is attached. The reply's code
 * decides the route: 0 calls the success method with the whole BaseBean, and other codes call the
 * failure method with getData(). A 401 also sends the user to LoginActivity and logs out.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.ShowCommunityUseModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.ShowCommunityUseView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class ShowCommunityUsePresenter extends BasePresenter<ShowCommunityUseView> {

    public void AddCommunityByCode(Context context, int code) {
        if (!isViewAttach()) {
            return;
        }
        ShowCommunityUseModel.showCommunityUseModel(context, code, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    if (data.getCode() == 0) {
                        getView().getShowCommunityUseViewSuccess(data);
                    } else {
                        // A 401 still falls through to the failure call below, so the view hears
                        // about it after the redirect.
                        if(data.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);//退出登录
                        }
                        getView().getShowCommunityUseViewFailure(data.getData());
                    }
                } else if (getView() != null) {
                    getView().getShowCommunityUseViewFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable error) {
                // Unlike onSuccess, an error arriving after the view detached is dropped, with no
                // fallback message.
                if (isViewAttach()) {
                    getView().getShowCommunityUseViewFailure(error.getMessage());
                }
            }
        });
    }
}
