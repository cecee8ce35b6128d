/*
 * Loads one page of recommendations through RecommendModel and reports to a RecommendView. page
 * and pageSize are forwarded untouched, so paging bounds are left to the caller and server. A
 * response code of 0 is success and any other code is failure. A 401 also redirects to
 * LoginActivity and logs out before the failure callback.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.RecommendModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.RecommendView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class RecommendPresenter extends BasePresenter<RecommendView> {
    // 推荐
    public void Recommend(Context context, int page, int pageSize) {
        // Nothing is fetched for a detached presenter, so a page requested before attach is simply
        // lost.
        if (!isViewAttach()) {
            return;
        }
        RecommendModel.Recommend(context, page, pageSize, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    if (baseBean.getCode() == 0) {
                        getView().getRecommendSuccess(baseBean);
                    } else {
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getRecommendFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    // The view is detached yet non-null here, so it gets the fixed unbound message
                    // instead of page data.
                    getView().getRecommendFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    getView().getRecommendFailure(e.getMessage());
                }
            }
        });

    }
}
