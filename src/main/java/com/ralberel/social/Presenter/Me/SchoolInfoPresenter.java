/*
 * Loads school info for a country id through SchoolInfoModel and reports back to SchoolInfoView
 * once the model's callback fires; success needs response code 0, anything else is passed on as a
 * failure.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.SchoolInfoModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.SchoolInfoView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class SchoolInfoPresenter extends BasePresenter<SchoolInfoView> {
    public void Schoolinfo(final Context mContext, int countryId) {
        // The attach check runs before the request so a detached view never triggers a network
        // call.
        if (!isViewAttach()) {

            return;
        }

        SchoolInfoModel.Schoolinfo(mContext, countryId, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    if (data.getCode() == 0) {

                        getView().getSchoolInfoViewSuccess(data);

                    } else {
                        // Code 401 forces LoginActivity and logout before the failure is still
                        // reported with the response data.
                        if (data.getCode() == 401) {
                            JumpPageUtils.jumpPage(mContext, LoginActivity.class);
                            JumpPageUtils.logout(mContext);
                        }

                        getView().getSchoolInfoViewFailure(data.getData());
                    }
                } else if (getView() != null) {
                    // When detached but getView is non-null, a fixed message replaces the server
                    // data.
                    getView().getSchoolInfoViewFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {

                if (isViewAttach()) {
                    getView().getSchoolInfoViewFailure(e.getMessage());
                }
            }
        });
    }
}
