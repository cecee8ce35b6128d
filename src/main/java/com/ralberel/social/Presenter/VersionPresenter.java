/*
 * Presenter that asks VersionMdel for version information and reports the result to an
 * UpdateVersionView. The view's attachment is checked before the request and again inside each
 * callback, since the view may detach while the request is in flight.
 */
package com.ralberel.social.Presenter;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.VersionMdel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.UpdateVersionView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;
import com.google.gson.Gson;

public class VersionPresenter extends BasePresenter<UpdateVersionView> {


    public void updateVersion(Context context, String userId, String token) {
        if (!isViewAttach()) {
            return;
        }
        VersionMdel.updateVersion(context, userId, token, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean model) {
                if (isViewAttach()) {
                    if (model.getCode() == 0) {
                        getView().updateVersionViewSuccess(model);
                    } else {
                        // A 401 code sends the user to LoginActivity and logs out, then still
                        // falls through to report the reply as a failure.
                        if (model.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        Gson gson = new Gson();
                        String bean = gson.toJson(model);
                        getView().updateVersionViewFailure(bean);
                    }
                } else if (getView() != null) {
                    getView().updateVersionViewFailure("MVP未绑定");
                }

            }

            @Override
            public void onError(Throwable e) {
                // Errors are dropped when the view is no longer attached.
                if (isViewAttach()) {
                    getView().updateVersionViewFailure(e.getMessage());
                }
            }
        });
    }
}
