/*
 * Loads one page of match entries for userId through GetMatchFromMeModel and passes it to the
 * attached GetMatchFromMeView. The response code picks the success or failure callback, and 401
 * also sends the user to login and logs out.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.GetMatchFromMeModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.GetMatchFromMeView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class GetMatchFromMePresenter extends BasePresenter<GetMatchFromMeView> {
    public void getMatchFromMe(Context context,int userId,int page){
        // Without an attached view no page is requested and nothing is reported.
        if (!isViewAttach()) {
            return;
        }
        // page goes to the model as given; this presenter keeps no page counter of its own.
        GetMatchFromMeModel.getMatchFromMe(context,userId,page,new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    if (baseBean.getCode() == 0) {
                        getView().getMatchFromMeSuccess(baseBean);
                    } else {
                        // For 401 the login screen is opened, then logout runs, then the failure
                        // is still delivered.
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getMatchFromMeFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    getView().getMatchFromMeFailure("MVP未绑定");
                }
            }
            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    // Errors reach the view only as e.getMessage(), which may be null.
                    getView().getMatchFromMeFailure(e.getMessage());
                }
            }
        });

    }
}
