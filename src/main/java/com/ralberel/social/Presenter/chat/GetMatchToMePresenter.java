/*
 * Loads one page of match entries for userId through GetMatchToMeModel and delivers it to the
 * attached GetMatchToMeView. Code 0 means success, other codes mean failure, and 401 additionally
 * opens login and calls logout.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.GetMatchToMeModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.GetMatchToMeView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class GetMatchToMePresenter extends BasePresenter<GetMatchToMeView> {
    public void getMatchToMe(Context context,int userId,int page){
        // No page is requested while no view is attached, and no callback fires.
        if (!isViewAttach()) {
            return;
        }
        // userId and page are forwarded unchanged; paging state stays with the caller.
        GetMatchToMeModel.getMatchToMe(context,userId,page,new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    if (baseBean.getCode() == 0) {
                        getView().getMatchToMeSuccess(baseBean);
                    } else {
                        // The login jump comes before logout, and the failure below still runs.
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getMatchToMeFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    getView().getMatchToMeFailure("MVP未绑定");
                }
            }
            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    // Only the Throwable's message, possibly null, is passed on.
                    getView().getMatchToMeFailure(e.getMessage());
                }
            }
        });

    }
}
