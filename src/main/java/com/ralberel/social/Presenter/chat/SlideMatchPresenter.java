/*
 * Runs a swipe match for a uid, filtered by tag and category strings, through SlideMatchModel and
 * reports to a SlideMatchView. The whole BaseBean goes to the success callback only for code 0.
 * Every other code goes to the failure callback with the bean's data, after a login redirect and
 * logout when the code is 401.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.SlideMatchModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.SlideMatchView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class SlideMatchPresenter extends BasePresenter<SlideMatchView> {
    //滑动匹配
    public void slideMatch(Context context, int uid, String tags, String categoryIds) {
        // A detached presenter sends nothing and calls back nothing.
        if (!isViewAttach()) {
            return;
        }
        // tags and categoryIds are forwarded as given, with no parsing or checks here.
        SlideMatchModel.slideMatch(context, uid, tags, categoryIds, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    if (baseBean.getCode() == 0) {
                        getView().slideMatchSuccess(baseBean);
                    } else {
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        // The view receives the response's data field, not the code, so it cannot
                        // tell a 401 from other failures by this argument.
                        getView().slideMatchFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    getView().slideMatchFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    getView().slideMatchFailure(e.getMessage());
                }
            }
        });

    }
}
