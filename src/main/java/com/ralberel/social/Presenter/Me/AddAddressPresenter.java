/*
 * Sends an add-address request through AddAddresssModel and routes the reply to the attached
 * AddAddressView. addAddresss returns before any request when isViewAttach() is false. Otherwise
 * the anonymous DataCallBack checks attachment again when the reply arrives, because the view can
 * be detached while the request is in flight.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.AddAddresssModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.AddAddressView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class AddAddressPresenter extends BasePresenter<AddAddressView> {
    public void addAddresss(final Context context, String param) {
        if (!isViewAttach()) {
            //未绑定
            return;
        }
        AddAddresssModel.addAddress(context, param, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if(isViewAttach()){
                    // Code 0 hands the whole BaseBean to addAddressViewSuccess. Any other code,
                    // for example 500, reaches addAddressViewFailure with result.getData().
                    if (result.getCode() == 0){
                        getView().addAddressViewSuccess(result);
                    }else {
                        // A 401 also opens LoginActivity and then logs out, and the failure
                        // callback below still runs afterwards.
                        if(result.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().addAddressViewFailure(result.getData());
                    }
                }else if (getView() != null){
                    getView().addAddressViewFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (isViewAttach()) {
                    getView().addAddressViewFailure(throwable.getMessage());
                }
            }
        });
    }
}
