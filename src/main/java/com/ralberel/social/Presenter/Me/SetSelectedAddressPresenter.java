/*
 * Sends an address type string through SetSelectedAddressModel and maps the reply onto
 * SetSelectedAddressView: code 0 to the success method, other codes or a thrown error to the
 * failure method.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.SetSelectedAddressModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.SetSelectedAddressView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class SetSelectedAddressPresenter extends BasePresenter<SetSelectedAddressView> {
    public void setAddresssType(final Context mContext, String type) {
        if (!isViewAttach()) {
            // Returning here means no view callback runs for this call.
            return;
        }

        SetSelectedAddressModel.setAddressType(mContext, type, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    // Example: code 0 reaches setSelectedAddressViewSuccess with the whole
                    // response; code 500 reaches the failure method with its data.
                    if (data.getCode() == 0) {

                        getView().setSelectedAddressViewSuccess(data);

                    } else {
                        // On 401 the user is sent to LoginActivity and logged out, and the failure
                        // callback still follows.
                        if (data.getCode() == 401) {
                            JumpPageUtils.jumpPage(mContext, LoginActivity.class);
                            JumpPageUtils.logout(mContext);
                        }

                        getView().setSelectedAddressViewFailure(data.getData());
                    }
                } else if (getView() != null) {
                    getView().setSelectedAddressViewFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {

                if (isViewAttach()) {
                    // There is no fallback here when detached, so the error is lost.
                    getView().setSelectedAddressViewFailure(e.getMessage());
                }
            }
        });
    }
}
