/*
 * Records entering an item through CommunityInfoEnterModel, keyed by item id, user and type, and
 * passes the reply to CommunityInfoEnterView. Code 0 goes to the success callback with the full
 * body. Other codes pass only the body's data to the failure callback. A 401 reply first redirects
 * to LoginActivity and logs out.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.CommunityInfoEnterModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.CommunityInfoEnterView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class CommunityInfoEnterPresenter extends BasePresenter<CommunityInfoEnterView> {
    public void communityInfoEnter(Context context, Integer InfoId, Integer userId, Integer type){
        // The early return means a detached view triggers no request.
        if (!isViewAttach()){
            return;
        }
        CommunityInfoEnterModel.communityInfoEnter(context, InfoId, userId, type, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean body) {
                if (isViewAttach()) {
                    if (body.getCode() == 0) {
                        getView().getCommunityInfoEnterSuccess(body);
                    } else {
                        if (body.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }

                        getView().getCommunityInfoEnterFailure(body.getData());
                    }
                } else if (getView() != null) {
                    // A detached view that is still returned by getView gets "MVP未绑定" instead of
                    // the server's data.
                    getView().getCommunityInfoEnterFailure("MVP未绑定");
                }

            }

            @Override
            public void onError(Throwable e) {
                // The exception message, which may be null, is passed as the failure text.
                if (isViewAttach()) {
                    getView().getCommunityInfoEnterFailure(e.getMessage());
                }
            }
        });
    }
}
