/*
 * Sends a condition string, passed in as address, to UpdateConditionModel and forwards the reply
 * to UpdateConditionView: code 0 to updateConditionSuccess, other codes and errors to
 * updateConditionFailure.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.UpdateConditionModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.UpdateConditionView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class UpdateConditionPresenter extends BasePresenter<UpdateConditionView> {
    public void updateConditiion(final Context mContext, String address) {
        if (!isViewAttach()) {

            // With a detached view the call ends here, with no request and no callback.
            return;
        }

        UpdateConditionModel.updateConditaion(mContext, address, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    if (data.getCode() == 0) {

                        getView().updateConditionSuccess(data);

                    } else {
                        // For 401 the login page opens and logout runs before the failure
                        // callback.
                        if (data.getCode() == 401) {
                            JumpPageUtils.jumpPage(mContext, LoginActivity.class);
                            JumpPageUtils.logout(mContext);
                        }

                        getView().updateConditionFailure(data.getData());
                    }
                } else if (getView() != null) {
                    // Only hit when the view is detached yet getView returns non-null.
                    getView().updateConditionFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {

                if (isViewAttach()) {
                    // The Throwable's message is forwarded; nothing happens if detached.
                    getView().updateConditionFailure(e.getMessage());
                }
            }
        });
    }
}
