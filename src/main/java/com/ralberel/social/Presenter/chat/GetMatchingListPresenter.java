/*
 * Loads a page of the matching list for userId through GetMatchingListModel and reports it to the
 * attached GetMatchingListView. The reply's code selects the success or failure callback, with 401
 * also opening login and logging out.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.GetMatchingListModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.GetMatchingListView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class GetMatchingListPresenter extends BasePresenter<GetMatchingListView> {
    public void getMatchingList(Context context,int userId,int page,int size){
        // With no view attached nothing is requested and no callback is made.
        if (!isViewAttach()) {
            return;
        }
        // page and size reach the model exactly as given; no range checks are made here, so zero
        // or negative values pass through.
        GetMatchingListModel.getMatchingList(context,userId,page,size,new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    if (baseBean.getCode() == 0) {
                        getView().getMatchingListSuccess(baseBean);
                    } else {
                        // A 401 first opens LoginActivity, then calls logout, and still reports
                        // the failure with the response data.
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getMatchingListFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    getView().getMatchingListFailure("MVP未绑定");
                }
            }
            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    // A thrown error is forwarded only as its message, which Java allows to be
                    // null.
                    getView().getMatchingListFailure(e.getMessage());
                }
            }
        });

    }
}
