/*
 * Passes tagId to GetTagSubListModel.getTagSubList and forwards the reply to GetTagSubListView.
 * The request is only started while isViewAttach() is true. The reply is checked again so a
 * detached view is not given the normal success or failure result.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.GetTagSubListModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.GetTagSubListView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class GetTagSubListPresenter extends BasePresenter<GetTagSubListView> {
    public void getTagSubList(final Context context, int tagId){
        if (!isViewAttach()) {
            //未绑定
            return;
        }

        GetTagSubListModel.getTagSubList(context, tagId, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if(isViewAttach()){
                    // Code 0 hands over the full BaseBean. A 401 opens LoginActivity and logs out
                    // before getTagSubListFailure runs with result.getData(). Other codes only
                    // make that failure call.
                    if (result.getCode() == 0){
                        getView().getTagSubListSuccess(result);
                    }else {
                        if(result.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getTagSubListFailure(result.getData());
                    }
                }else if (getView() != null){
                    getView().getTagSubListFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors after detachment produce no callback.
                if (isViewAttach()) {
                    getView().getTagSubListFailure(throwable.getMessage());
                }
            }
        });
    }
}
