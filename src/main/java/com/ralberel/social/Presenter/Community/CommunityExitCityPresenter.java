/*
 * Removes a user from a city through CommunityExitCityModel and tells CommunityExitCityView
 * whether it worked. A zero code calls exitCitySuccess. Any other code calls exitCityFailure with
 * the code and data combined, for example "code=403,denied". Code 401 also opens LoginActivity and
 * then logs out first.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.CommunityExitCityModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.CommunityExitCityView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class CommunityExitCityPresenter extends BasePresenter<CommunityExitCityView> {
    public void communityExitCity(Context context, Integer cityId, Integer userId){
        // An unattached view stops the call before the model is reached.
        if (!isViewAttach()){
            return;
        }
        CommunityExitCityModel.exitCity(context, cityId, userId, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean body) {
                if (isViewAttach()) {
                    if (body.getCode() == 0) {
                        getView().exitCitySuccess(body);
                    } else {
                        if (body.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }

                        getView().exitCityFailure("code=" + body.getCode() + "," + body.getData());
                    }
                } else if (getView() != null) {
                    // When the view is detached but not null, it still receives the fixed unbound
                    // message.
                    getView().exitCityFailure("MVP未绑定");
                }

            }

            @Override
            public void onError(Throwable e) {
                // Errors after detaching produce no callback.
                if (isViewAttach()) {
                    getView().exitCityFailure(e.getMessage());
                }
            }
        });
    }
}
