/*
 * Asks the server to change a stored address for an id and reports the outcome to the attached
 * UpdateUsualAddrView. updateUsualAddr hands the context, id and address to UpdateUsualAddrModel,
 * and the DataCallBack sorts the reply by its code.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.UpdateUsualAddrModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.UpdateUsualAddrView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class UpdateUsualAddrPresenter extends BasePresenter<UpdateUsualAddrView> {
    public void updateUsualAddr(Context context, int id, String address) {
        // With no view attached no request is sent at all, so nothing is reported back for this
        // call.
        if (!isViewAttach()) {
            return;
        }
        UpdateUsualAddrModel.UpdateUsualAddr(context, id, address, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    // Only code 0 counts as success; any other code, 401 included, ends in the
                    // failure callback carrying the response's data.
                    if (baseBean.getCode() == 0) {
                        getView().getUpdateUsualAddrViewSuccess(baseBean);
                    } else {
                        // For 401 the login screen is opened before logout runs, and the failure
                        // is still reported after both.
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getUpdateUsualAddrViewFailure(baseBean.getData());
                    }
                } else {
                    // Reached when isViewAttach is false but getView still returns a view; that
                    // view then gets the fixed literal instead of server data.
                    if (getView() != null) {
                        getView().getUpdateUsualAddrViewFailure("MVP未绑定");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport error reports only the Throwable's message, which Java allows to be
                // null.
                if (isViewAttach()) {
                    getView().getUpdateUsualAddrViewFailure(e.getMessage());
                }
            }
        });
    }
}
