/*
 * Changes a name for a uid through UpdateNameModel and reports back to UpdateNameView once the
 * model's callback fires: response code 0 to success, other codes and exceptions to failure.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.UpdateNameModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.UpdateNameView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class UpdateNamePresenter extends BasePresenter<UpdateNameView> {
    public void UpdateName(final Context mContext, int uid, String name) {
        if (!isViewAttach()) {

            // No request goes out while the view is detached.
            return;
        }

        UpdateNameModel.UpdateName(mContext, uid, name, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    if (data.getCode() == 0) {

                        getView().getUpdateNameSuccess(data);

                    } else {
                        if (data.getCode() == 401) {
                            // A 401 goes to LoginActivity, then logs out, and the failure callback
                            // below runs too.
                            JumpPageUtils.jumpPage(mContext, LoginActivity.class);
                            JumpPageUtils.logout(mContext);
                        }

                        getView().getUpdateNameFailure(data.getData());
                    }
                } else if (getView() != null) {
                    // Used when the view is detached but still retrievable, in place of the server
                    // data.
                    getView().getUpdateNameFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {

                if (isViewAttach()) {
                    // Only attached views see errors.
                    getView().getUpdateNameFailure(e.getMessage());
                }
            }
        });
    }
}
