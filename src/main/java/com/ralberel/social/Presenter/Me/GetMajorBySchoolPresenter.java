/*
 * Passes param to GetMajorBySchoolModel.getMajorBySchoolInfo and reports the reply to
 * GetMajorBySchoolView. No request starts while isViewAttach() is false. The callback checks
 * attachment again because the view may detach before the reply comes back.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.GetMajorBySchoolModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.GetMajorBySchoolView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class GetMajorBySchoolPresenter extends BasePresenter<GetMajorBySchoolView> {
    public void getMajorBySchool(final Context context, String param) {
        if (!isViewAttach()) {
            //未绑定
            return;
        }
        GetMajorBySchoolModel.getMajorBySchoolInfo(context, param, new DataCallBack<BaseBean>() {

            @Override
            public void onSuccess(BaseBean result) {
                if(isViewAttach()){
                    // Only code 0 calls getMajorBySchoolViewSuccess, with the whole BaseBean.
                    if (result.getCode() == 0){
                        getView().getMajorBySchoolViewSuccess(result);
                    }else {
                        // On 401 the login page opens and logout runs, and the failure call below
                        // still follows with result.getData(). Other non-zero codes only make that
                        // failure call.
                        if(result.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getMajorBySchoolViewFailure(result.getData());
                    }
                }else if (getView() != null){
                    getView().getMajorBySchoolViewFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // An error reaches the view only while it is attached.
                if (isViewAttach()) {
                    getView().getMajorBySchoolViewFailure(throwable.getMessage());
                }
            }
        });

    }
}
