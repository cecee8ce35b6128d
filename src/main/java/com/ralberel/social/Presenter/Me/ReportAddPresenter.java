/*
 * Sends a report with targetId, targetType and reason through ReportAddModel.reportAdd and passes
 * the outcome to ReportAddView. Nothing is sent when isViewAttach() is false. The callback checks
 * attachment again before calling the view, because the view can detach while the request runs.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.ReportAddModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.ReportAddView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class ReportAddPresenter extends BasePresenter<ReportAddView> {
    public void reportAdd(final Context context, int targetId,int targetType,String reason){
        if (!isViewAttach()) {
            //未绑定
            return;
        }
        ReportAddModel.reportAdd(context, targetId, targetType, reason, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if(isViewAttach()){
                    // Code 0 calls getReportAddViewSuccess with the BaseBean. Any other code calls
                    // getReportAddViewFailure with result.getData().
                    if (result.getCode() == 0){
                        getView().getReportAddViewSuccess(result);
                    }else {
                        // For 401 the user is sent to LoginActivity and logged out first, and the
                        // failure call still follows.
                        if(result.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getReportAddViewFailure(result.getData());
                    }
                }else if (getView() != null){
                    getView().getReportAddViewFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors reach the view only while it is attached.
                if (isViewAttach()) {
                    getView().getReportAddViewFailure(throwable.getMessage());
                }
            }
        });
    }
}
