/*
 * Posts a comment through CommentModel and routes the result to CommentView. It forwards twelve
 * values, among them the item id, user, type, commented id, text, customer and comment ids, a
 * flag, two names and a notify type. Code 0 means the comment succeeded. Any other code sends the
 * body's data as the failure message, after a login redirect and logout for 401.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.CommentModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.CommentView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class CommentPresenter extends BasePresenter<CommentView> {
    public void Comment(Context context, Integer InfoId, Integer userId, Integer type, Integer commentedId,String content, Integer customerId, Integer commentId, Integer flag,String PUsername,String customerName,Integer notifyType) {
        if (!isViewAttach()) { return; }

        // Arguments are passed positionally in this exact order, so reordering the parameters of
        // either method silently mixes values of the same type.
        CommentModel.Comment(context, InfoId, userId, type, commentedId,content,customerId,commentId, flag,PUsername,customerName,notifyType, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean body) {
                if (isViewAttach()) {
                    if (body.getCode() == 0) {
                        getView().getCommentViewSuccess(body);
                    } else {
                        if (body.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }

                        getView().getCommentViewFailure(body.getData());
                    }
                } else if (getView() != null) {
                    // This reports "MVP未绑定" to a view that is no longer attached but still
                    // reachable through getView.
                    getView().getCommentViewFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    getView().getCommentViewFailure(e.getMessage());
                }
            }
        });
    }
}
