/*
 * Sends an int type and a condition string through UpdateEducAddressModel and reports the server
 * answer to UpdateEducAddressView, choosing the success or failure callback by the response code.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.UpdateEducAddressModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.UpdateEducAddressView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class UpdateEducAddressPresenter extends BasePresenter<UpdateEducAddressView> {
    public void UpdateEducAddress(final Context mContext,int type, String condition) {
        if (!isViewAttach()) {

            // Without an attached view the model is never called.
            return;
        }

        UpdateEducAddressModel.UpdateEducAddress(mContext,type, condition, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    // Example: a reply with code 0 goes to the success callback whole; code 401 or
                    // any other nonzero code goes to the failure callback with the reply's data.
                    if (data.getCode() == 0) {

                        getView().getUpdateEducAddressSuccess(data);

                    } else {
                        if (data.getCode() == 401) {
                            JumpPageUtils.jumpPage(mContext, LoginActivity.class);
                            // Logout follows the jump to LoginActivity, and execution continues to
                            // the failure callback.
                            JumpPageUtils.logout(mContext);
                        }

                        getView().getUpdateEducAddressFailure(data.getData());
                    }
                } else if (getView() != null) {
                    getView().getUpdateEducAddressFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {

                if (isViewAttach()) {
                    // Errors are only shown on an attached view.
                    getView().getUpdateEducAddressFailure(e.getMessage());
                }
            }
        });
    }
}
