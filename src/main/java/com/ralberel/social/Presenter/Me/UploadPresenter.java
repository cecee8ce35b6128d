/*
 * Uploads the file at filePath with an int type through UploadModel and tells the attached
 * UploadView how it went. The response code picks the callback: 0 for success, anything else for
 * failure, and 401 also leads to login and logout.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.UploadModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.UploadView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class UploadPresenter extends BasePresenter<UploadView> {
    public void Upload(Context context,String filePath,int type) {
        // A detached view means the upload never starts and no callback fires.
        if (!isViewAttach()) {
            return;
        }
        // filePath and type go to the model unchanged; this presenter does no checks on either.
        UploadModel.Upload(context,filePath,type,new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    if (baseBean.getCode() == 0) {
                        getView().getUploadViewSuccess(baseBean);
                    } else {
                        // A 401 first opens LoginActivity, then calls logout, and still falls
                        // through to the failure report below.
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getUploadViewFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    getView().getUploadViewFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing errors reach the view only as the Throwable's message, which
                // may be null.
                if (isViewAttach()) {
                    getView().getUploadViewFailure(e.getMessage());
                }
            }
        });
    }
}
