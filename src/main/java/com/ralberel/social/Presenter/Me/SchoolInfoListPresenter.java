/*
 * Fetches the school list for a city id via SchoolnfoListModel and hands the outcome to the
 * attached SchoolInfoListView: code 0 goes to the success callback, other codes and thrown errors
 * to the failure callback.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.SchoolnfoListModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.SchoolInfoListView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class SchoolInfoListPresenter extends BasePresenter<SchoolInfoListView> {
    public void SchoolinfoList(final Context mContext, int cityId) {
        if (!isViewAttach()) {

            // With no attached view nothing is requested and no callback fires.
            return;
        }

        SchoolnfoListModel.SchoolinfoList(mContext, cityId, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    if (data.getCode() == 0) {

                        getView().getSchoolInfoListViewSuccess(data);

                    } else {
                        // Code 401 opens LoginActivity and logs out, then still falls through to
                        // the failure callback.
                        if (data.getCode() == 401) {
                            JumpPageUtils.jumpPage(mContext, LoginActivity.class);
                            JumpPageUtils.logout(mContext);
                        }

                        getView().getSchoolInfoListViewFailure(data.getData());
                    }
                } else if (getView() != null) {
                    // A detached view that getView still returns gets a fixed not-bound message.
                    getView().getSchoolInfoListViewFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {

                if (isViewAttach()) {
                    // Reports the error message only while attached.
                    getView().getSchoolInfoListViewFailure(e.getMessage());
                }
            }
        });
    }
}
