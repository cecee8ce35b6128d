/*
 * Requests a page of log-system entries through GetLogSystemListModel, passing pageNum, pageSize
 * and type unchanged, and forwards the reply to GetLogSystemListView. The method returns without a
 * request when isViewAttach() is false. The reply handler checks again before calling the view.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.GetLogSystemListModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.GetLogSystemListView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class GetLogSystemListPresenter extends BasePresenter<GetLogSystemListView> {
    public void getLogSystemList(final Context context, int pageNum, int pageSize, int type){
        if (!isViewAttach()) {
            //未绑定
            return;
        }

        GetLogSystemListModel.getLogSystemList(context, pageNum, pageSize, type,new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if (isViewAttach()){
                    // For example, code 0 calls getLogSystemListSuccess with the BaseBean. Code
                    // 401 opens LoginActivity, logs out and then calls getLogSystemListFailure.
                    // Code 500 only calls getLogSystemListFailure with result.getData().
                    if(result.getCode() == 0){
                        getView().getLogSystemListSuccess(result);
                    }else{
                        if(result.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getLogSystemListFailure(result.getData());
                    }
                }else if (getView() != null){
                    getView().getLogSystemListFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Unlike onSuccess, errors are silently dropped once the view is detached.
                if (isViewAttach()) {
                    getView().getLogSystemListFailure(throwable.getMessage());
                }
            }
        });
    }
}
