/*
 * Deletes an update through DeleteDynamicModel and reports to DeleteDynamicView. The update id is
 * a String here, while user, page and position are int. Code 0 leads to success. Any other code
 * passes the body's data to failure; code 401 also first opens LoginActivity and then calls
 * logout. Errors reach failure while attached.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.DeleteDynamicModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.DeleteDynamicView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class DeleteDynamicPresenter extends BasePresenter<DeleteDynamicView> {
    public void DeleteDynamic(Context context, int userId, String id, int page,int position,String content) {
        // The call returns early without a request if no view is attached.
        if (!isViewAttach()) { return; }

        DeleteDynamicModel.DeleteDynamic(context, userId, id, page, position,content, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean body) {
                if (isViewAttach()) {
                    if (body.getCode() == 0) {
                        getView().getDeleteDynamicViewSuccess(body);
                    } else {
                        if (body.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }

                        getView().getDeleteDynamicViewFailure(body.getData());
                    }
                } else {
                    // When the view is detached but getView is non-null, the fixed "MVP未绑定"
                    // message is still delivered.
                    if (getView() != null) {
                        getView().getDeleteDynamicViewFailure("MVP未绑定");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    // The failure text is the exception's message and may be null.
                    getView().getDeleteDynamicViewFailure(e.getMessage());
                }
            }
        });
    }
}
