/*
 * Sends a city location for a username, with integer longitude and latitude, through
 * CommunityLocationModel and reports to CommunityLocationView. Code 0 calls joinLocationSuccess.
 * Other codes send the entire reply as JSON to joinLocationFailure, after a login redirect and
 * logout for 401. Errors reach the failure callback only while attached.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.CommunityLocationModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.CommunityLocationView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;
import com.google.gson.Gson;

public class CommunityLocationPresenter extends BasePresenter<CommunityLocationView> {
    public void communityLocate(Context context, Integer cityId, String username, Integer longitude,Integer latitude){
        if (!isViewAttach()){
            return;
        }
        // The coordinates are typed as Integer, so fractional degrees cannot be passed through
        // here without being converted first by the caller.
        CommunityLocationModel.locateCity(context, cityId, username, longitude,latitude, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean body) {
                if (isViewAttach()) {
                    if (body.getCode() == 0) {
                        getView().joinLocationSuccess(body);
                    } else {
                        if (body.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        // Serializing the full body keeps the code alongside the data; the view
                        // must parse JSON to read either.
                        Gson gson = new Gson();
                        getView().joinLocationFailure(gson.toJson(body));
                    }
                } else {
                    // This nested if behaves like the else-if form in the other presenters.
                    if (getView() != null) {
                        getView().joinLocationFailure("MVP未绑定");
                    }
                }
            }
            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    getView().joinLocationFailure(e.getMessage());
                }
            }
        });
    }
}
