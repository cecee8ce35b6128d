/*
 * Requests one page of community updates through CSDUpdatingsModel and delivers the reply to
 * CSDUpdatingView. The community, time-spread, update-type, page, page-size, start and end values
 * go to the model as given. Code 0 means success; other codes and errors become failure messages,
 * and 401 additionally opens LoginActivity and logs out.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.CSDUpdatingsModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.CSDUpdatingView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class CSDUpdatingPresenter extends BasePresenter<CSDUpdatingView> {
    public void CSDUpdating(Context context, Integer communityId,Integer timeSpreadType,Integer dynamicType,Integer page,Integer pageSize,Integer start,Integer end) {
        if (!isViewAttach()) { return; }

        // All seven filter and paging values are passed in the same order without checks. Being
        // boxed Integer, any of them may be null here.
        CSDUpdatingsModel.CSDUpdatings(context, communityId, timeSpreadType, dynamicType,page,pageSize,start,end, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean body) {
                if (isViewAttach()) {
                    if (body.getCode() == 0) {
                        getView().getCSDUpdatingSuccess(body);
                    } else {
                        if (body.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }

                        getView().getCSDUpdatingFailure(body.getData());
                    }
                } else if (getView() != null) {
                    getView().getCSDUpdatingFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Unlike onSuccess, a detached view gets no fallback message here; the error is
                // simply dropped.
                if (isViewAttach()) {
                    getView().getCSDUpdatingFailure(e.getMessage());
                }
            }
        });
    }
}
