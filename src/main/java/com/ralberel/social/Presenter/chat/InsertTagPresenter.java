/*
 * Sends a new tag and its category for a uid through InsertTagModel and reports back to an
 * InsertTagView. Code 0 is success and any other code is failure. On a 401 the presenter sends the
 * user to LoginActivity and logs out before the view's failure callback still runs.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.InsertTagModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.InsertTagView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class InsertTagPresenter extends BasePresenter<InsertTagView> {
    //添加标签
    public void insertTag(Context context, int uid, String tag, String category) {
        // Skips the network call when no view is attached, so insertTag is a no-op until a view is
        // bound.
        if (!isViewAttach()) {
            return;
        }
        // uid, tag and category reach the model unchanged; nothing is validated here, so empty or
        // null values go straight to the request.
        InsertTagModel.insertTag(context, uid, tag, category, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    if (baseBean.getCode() == 0) {
                        getView().insertTagSuccess(baseBean);
                    } else {
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().insertTagFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    // The view is detached but still reachable, so it is told the call finished
                    // while unbound rather than getting the response data.
                    getView().insertTagFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    getView().insertTagFailure(e.getMessage());
                }
            }
        });

    }
}
