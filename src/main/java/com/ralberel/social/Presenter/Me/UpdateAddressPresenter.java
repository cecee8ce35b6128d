/*
 * Submits a new address string via UpdateAddressModel and relays the server reply to
 * UpdateAddressView, where only response code 0 counts as success and every other outcome becomes
 * a failure call.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.UpdateAddressModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.UpdateAddressView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class UpdateAddressPresenter extends BasePresenter<UpdateAddressView> {
    public void updateAddresss(final Context mContext, String address) {
        if (!isViewAttach()) {

            // Skips the request entirely if the view is detached.
            return;
        }
/*
更换地址
*/
        UpdateAddressModel.updateAddress(mContext, address, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    if (data.getCode() == 0) {

                        getView().UpdateAddressViewSuccess(data);

                    } else {
                        // A 401 both navigates to LoginActivity and logs out; the jump comes
                        // first, then logout, and the failure callback runs regardless.
                        if (data.getCode() == 401) {
                            JumpPageUtils.jumpPage(mContext, LoginActivity.class);
                            JumpPageUtils.logout(mContext);
                        }

                        getView().UpdateAddressViewFailure(data.getData());
                    }
                } else if (getView() != null) {
                    // A detached view still held by getView gets a fixed not-bound text.
                    getView().UpdateAddressViewFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {

                if (isViewAttach()) {
                    // Only an attached view hears of errors.
                    getView().UpdateAddressViewFailure(e.getMessage());
                }
            }
        });
    }
}
