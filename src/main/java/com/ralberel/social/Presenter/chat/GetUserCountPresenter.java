/*
 * Requests a user count for one uid through GetUserCountModel and hands the outcome to the
 * attached GetUserCountView. A response code of 0 passes the whole BaseBean to the success
 * callback. Any other code passes the bean's data to the failure callback, and a 401 first opens
 * LoginActivity and logs the user out.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.GetUserCountModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.GetUserCountView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class GetUserCountPresenter extends BasePresenter<GetUserCountView> {
    //获取匹配搭子数
    public void getUserCount(Context context, int uid) {
        // With no view attached the request is never sent, so this call produces no callback at
        // all.
        if (!isViewAttach()) {
            return;
        }
        GetUserCountModel.getUserCount(context, uid, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    if (baseBean.getCode() == 0) {
                        getView().getUserCountSuccess(baseBean);
                    } else {
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getUserCountFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    // Reached when the view is detached but getView still returns one; it gets the
                    // fixed unbound message instead of the server result.
                    getView().getUserCountFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike onSuccess, an error arriving while detached is dropped with no callback.
                if (isViewAttach()) {
                    getView().getUserCountFailure(e.getMessage());
                }
            }
        });

    }
}
