/*
 * Fetches a tag list for userId and tagName through GetTagListByIdModel and reports it to the
 * attached GetTagListByIdView. The code in the reply selects success or failure, and a 401 also
 * triggers the login jump and logout.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.GetTagListByIdModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.GetTagListByIdView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class GetTagListByIdPresenter extends BasePresenter<GetTagListByIdView> {
    public void getTagListById(Context context,int userId,String tagName) {
        // No request is sent while no view is attached, so nothing comes back for this call.
        if (!isViewAttach()) {
            return;
        }
        // tagName is passed on as given, with no check for null or empty text.
        GetTagListByIdModel.getTagListById(context,userId,tagName,new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    // Only code 0 is success; any other code hands getData() to
                    // getTagListByIdFailure.
                    if (baseBean.getCode() == 0) {
                        getView().getTagListByIdSuccess(baseBean);
                    } else {
                        // Login is opened before logout is called, and the failure is still
                        // reported afterwards.
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getTagListByIdFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    getView().getTagListByIdFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    // Errors surface only as e.getMessage(), which may be null.
                    getView().getTagListByIdFailure(e.getMessage());
                }
            }
        });
    }
}
