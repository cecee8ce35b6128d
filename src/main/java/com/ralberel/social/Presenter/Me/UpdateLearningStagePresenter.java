/*
 * Updates a learning stage for a uid and dic_id through UpdateLearningStageModel and passes the
 * reply to UpdateLearningStageView, splitting on response code 0 versus everything else.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.UpdateLearningStageModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.UpdateLearningStageView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class UpdateLearningStagePresenter extends BasePresenter<UpdateLearningStageView> {
    public void updateLearningStage(final Context mContext, int uid, int dic_id) {
        if (!isViewAttach()) {

            // This early exit keeps a detached view from starting the update.
            return;
        }

        UpdateLearningStageModel.updateLearningStage(mContext, uid, dic_id, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    // Success hands over the whole BaseBean; failures hand over only its data.
                    if (data.getCode() == 0) {

                        getView().getUpdateLearningStageSuccess(data);

                    } else {
                        if (data.getCode() == 401) {
                            // On 401 LoginActivity opens and logout runs, then the failure is
                            // still reported.
                            JumpPageUtils.jumpPage(mContext, LoginActivity.class);
                            JumpPageUtils.logout(mContext);
                        }

                        getView().getUpdateLearningStageFailure(data.getData());
                    }
                } else if (getView() != null) {
                    // A detached view with a non-null getView gets a fixed message.
                    getView().getUpdateLearningStageFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {

                if (isViewAttach()) {
                    // Errors after detaching are ignored.
                    getView().getUpdateLearningStageFailure(e.getMessage());
                }
            }
        });
    }
}
