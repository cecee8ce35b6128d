/*
 * Fetches school information through GetAllSchoolInfoModel for the given param and passes the
 * reply to GetAllSchoolView. The request is only started while isViewAttach() is true. The
 * callback checks again, so a detached view receives nothing unless getView() is still non-null.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.GetAllSchoolInfoModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.GetAllSchoolView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class GetAllSchoolPresenter extends BasePresenter<GetAllSchoolView> {
    /**
     * param is a boxed Integer that is handed to the model unchanged, so a null reaches the model
     * as it is.
     */
    public void getAllSchool(final Context context, Integer param) {
        if (!isViewAttach()) {
            //未绑定
            return;
        }
        GetAllSchoolInfoModel.getAllSchoolInfo(context, param, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if(isViewAttach()){
                    // Code 0 goes to getAllSchoolViewSuccess. Every failure path, including the
                    // 401 path that opens LoginActivity and logs out, uses
                    // getAllSchoolInfoViewFailure.
                    if (result.getCode() == 0){
                        getView().getAllSchoolViewSuccess(result);
                    }else {
                        if(result.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getAllSchoolInfoViewFailure(result.getData());
                    }
                }else if (getView() != null){
                    getView().getAllSchoolInfoViewFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Only reported while the view is attached.
                if (isViewAttach()) {
                    getView().getAllSchoolInfoViewFailure(throwable.getMessage());
                }
            }
        });

    }
}
