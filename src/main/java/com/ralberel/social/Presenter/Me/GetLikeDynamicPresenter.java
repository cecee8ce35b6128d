/*
 * Passes the String uid to GetLikeDynamicModel.getLikeDynamic and forwards the reply to
 * GetLikeDynamicView. Nothing is sent while isViewAttach() is false. The callback rechecks
 * attachment so a reply arriving after detachment does not reach the normal success or failure
 * path.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.GetLikeDynamicModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.GetLikeDynamicView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class GetLikeDynamicPresenter extends BasePresenter<GetLikeDynamicView> {
    public void getLikeDynamic(final Context context, String uid){
        if (!isViewAttach()) {
            //未绑定
            return;
        }
        GetLikeDynamicModel.getLikeDynamic(context, uid, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if(isViewAttach()){
                    // Success is code 0 only, and the BaseBean is passed whole. A 401 opens
                    // LoginActivity and logs out, and then falls through to the same failure call
                    // as other codes.
                    if (result.getCode() == 0){
                        getView().getLikeDynamicSuccess(result);
                    }else {
                        if(result.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getLikeDynamicFailure(result.getData());
                    }
                }else if (getView() != null){
                    getView().getLikeDynamicFailure("MVP未绑定");
                }
            }
            @Override
            public void onError(Throwable throwable) {
                // Errors are delivered only to an attached view.
                if (isViewAttach()) {
                    getView().getLikeDynamicFailure(throwable.getMessage());
                }
            }
        });
    }
}
