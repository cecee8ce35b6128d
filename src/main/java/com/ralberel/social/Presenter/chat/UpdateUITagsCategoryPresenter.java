/*
 * Updates a user's tags, sending new tags and tags to delete together through
 * UpdateUITagsCategoryModel, and reports to an UpdateUITagsView. Code 0 goes to the success
 * callback with the whole BaseBean. Other codes go to the failure callback with its data, and a
 * 401 first opens LoginActivity and logs out.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.UpdateUITagsCategoryModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.UpdateUITagsView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

/**
 * Bound to UpdateUITagsView, so any view attached here must implement updateUITagsSuccess and
 * updateUITagsFailure.
 */
public class UpdateUITagsCategoryPresenter extends BasePresenter<UpdateUITagsView> {
    //更新用户标签
    public void updateUITags(Context context, int uid, String tags, String deleteTagList) {
        // Without an attached view the update is never sent.
        if (!isViewAttach()) {
            return;
        }
        UpdateUITagsCategoryModel.updateUITags(context, uid, tags, deleteTagList, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    if (baseBean.getCode() == 0) {
                        getView().updateUITagsSuccess(baseBean);
                    } else {
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().updateUITagsFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    // The view has detached but is still reachable, so it is given the fixed
                    // unbound message.
                    getView().updateUITagsFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    getView().updateUITagsFailure(e.getMessage());
                }
            }
        });

    }
}
