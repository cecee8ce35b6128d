/*
 * Forwards ten query values unchanged to ShowDynameicCommentModel and hands the reply to
 * ShowDynameicCommentView; these include search text and page_size/page_index paging. Nothing is
 * sent without an attached view. Code 0 reaches the success method. Any other code reaches the
 * failure method with getData(), and 401 opens LoginActivity and logs out first. Request errors go
 * to the failure method with the exception message.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.ShowDynameicCommentModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.ShowDynameicCommentView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class ShowDynameicCommentPresenter extends BasePresenter<ShowDynameicCommentView> {

    /**
     * The arguments are boxed Integer values passed through without null checks, so a null is
     * handed to the model as it is.
     */
    public void ShowDynameicComment(Context context, Integer type, Integer is_register, Integer status, Integer user_id, Integer friend_id, Integer orderBy, String search, Integer page_size, Integer page_index) {
        if (!isViewAttach()) {
            return;
        }
        ShowDynameicCommentModel.ShowDynameicComment(context, type, is_register, status, user_id, friend_id, orderBy, search, page_size, page_index, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    if (data.getCode() == 0) {
                        getView().getShowDynameicCommentSuccess(data);
                    } else {
                        if(data.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);//退出登录
                        }
                        getView().getShowDynameicCommentFailure(data.getData());
                    }
                } else if (getView() != null) {
                    getView().getShowDynameicCommentFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable error) {
                if (isViewAttach()) {
                    getView().getShowDynameicCommentFailure(error.getMessage());
                }
            }
        });
    }
}
