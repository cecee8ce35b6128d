/*
 * Joins a city for a username through CommunityJoinCityModel and reports to CommunityJoinCityView.
 * Success is code 0. On any other code the whole reply is turned into JSON for the failure
 * callback. For 401, the user is first sent to LoginActivity and logged out.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.CommunityJoinCityModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.CommunityJoinCityView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;
import com.google.gson.Gson;

public class CommunityJoinCityPresenter extends BasePresenter<CommunityJoinCityView> {
    public void communityJoinCity(Context context, Integer cityId, String username){
        // Nothing is requested without an attached view.
        if (!isViewAttach()){
            return;
        }
        CommunityJoinCityModel.joinCity(context, cityId, username, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean body) {
                if (isViewAttach()) {
                    if (body.getCode() == 0) {
                        getView().joinCitySuccess(body);
                    } else {
                        if (body.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        // The whole body, code included, is serialized with Gson, so the view gets
                        // a JSON string rather than just the data field. A new Gson is built for
                        // each failed reply.
                        Gson gson = new Gson();
                        getView().joinCityFailure(gson.toJson(body));
                    }
                } else if (getView() != null) {
                    getView().joinCityFailure("MVP未绑定");
                }
            }
            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    // Errors are reported only while a view is attached.
                    getView().joinCityFailure(e.getMessage());
                }
            }
        });
    }
}
