/*
 * Fetches data from LoadingDynamicModel using the caller's token and routes the reply to the
 * attached LoadingDynamicView. loadingDynamic does nothing unless a view is attached. Otherwise it
 * passes a DataCallBack whose onSuccess splits on the BaseBean code: 0 goes to the success method,
 * and any other code goes to the failure method with getData(). A 401 code first opens
 * LoginActivity and runs logout before the failure is reported.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.LoadingDynamicModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.LoadingDynamicView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class LoadingDynamicPresenter extends BasePresenter<LoadingDynamicView> {

    public void loadingDynamic(Context context, String token) {
        if (!isViewAttach()) {
            return;
        }
        LoadingDynamicModel.loadingDynamic(context, token, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                // Attachment is checked again here because the view may have detached between
                // sending the request and this reply arriving.
                if (isViewAttach()) {
                    if (data.getCode() == 0) {
                        getView().getLoadingDynamicSuccess(data);
                    } else {
                        if(data.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);//退出登录
                        }
                        getView().getLoadingDynamicFailure(data.getData());
                    }
                } else if (getView() != null) {
                    getView().getLoadingDynamicFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable error) {
                // A request error reaches the view only while it is still attached; otherwise it
                // is dropped silently.
                if (isViewAttach()) {
                    getView().getLoadingDynamicFailure(error.getMessage());
                }
            }
        });
    }
}
