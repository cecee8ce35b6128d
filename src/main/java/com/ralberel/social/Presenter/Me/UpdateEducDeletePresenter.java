/*
 * Asks UpdateEducDeleteModel to delete an entry by id and relays the result to
 * UpdateEducDeleteView, with code 0 meaning success and anything else, including thrown errors,
 * reported as failure.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.UpdateEducDeleteModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.UpdateEducDeleteView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class UpdateEducDeletePresenter extends BasePresenter<UpdateEducDeleteView> {
    public void UpdateEducDelete(final Context mContext,int id) {
        if (!isViewAttach()) {

            // Nothing is deleted or reported if the view is not attached.
            return;
        }

        UpdateEducDeleteModel.UpdateEducDelete(mContext,id, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    if (data.getCode() == 0) {

                        getView().getUpdateEducDeleteSuccess(data);

                    } else {
                        // A 401 redirects to LoginActivity and logs out, yet the failure callback
                        // still receives the response data.
                        if (data.getCode() == 401) {
                            JumpPageUtils.jumpPage(mContext, LoginActivity.class);
                            JumpPageUtils.logout(mContext);
                        }

                        getView().getUpdateEducDeleteFailure(data.getData());
                    }
                } else if (getView() != null) {
                    // Substitutes a fixed not-bound message for the server data when the view is
                    // detached.
                    getView().getUpdateEducDeleteFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {

                if (isViewAttach()) {
                    // Uses the exception message, which may be null.
                    getView().getUpdateEducDeleteFailure(e.getMessage());
                }
            }
        });
    }
}
