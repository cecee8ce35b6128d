/*
 * Deletes a comment through DeleteCommentModel and reports to DeleteCommentView. It passes user,
 * comment id, page, list position and content along. Code 0 reaches getDeleteCommentViewSuccess
 * with the full body. Other codes pass the body's data to the failure callback, after a login
 * redirect and logout for 401.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.DeleteCommentModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.DeleteCommentView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class DeleteCommentPresenter extends BasePresenter<DeleteCommentView> {
    public void DeleteComment(Context context, int userId, int id, int page,int position,String content) {
        // The request is skipped when no view is attached.
        if (!isViewAttach()) { return; }

        // Page, position and content are not used here. They are only passed on to the model,
        // which receives them in this order.
        DeleteCommentModel.DeleteComment(context, userId, id, page, position,content, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean body) {
                if (isViewAttach()) {
                    if (body.getCode() == 0) {
                        getView().getDeleteCommentViewSuccess(body);
                    } else {
                        if (body.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }

                        getView().getDeleteCommentViewFailure(body.getData());
                    }
                } else if (getView() != null) {
                    getView().getDeleteCommentViewFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    // After detaching, errors produce no callback.
                    getView().getDeleteCommentViewFailure(e.getMessage());
                }
            }
        });
    }
}
