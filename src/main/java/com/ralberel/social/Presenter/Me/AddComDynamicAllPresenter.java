/*
 * Passes the user id, content, images, section, topic, school and address unchanged to
 * AddComDynamicAllModel.addComDynamicAll and reports the reply to the attached
 * AddComDynamicAllView. No request is made unless isViewAttach() is true at call time. The
 * callback checks attachment again before touching the view.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.AddComDynamicAllModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.AddComDynamicAllView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class AddComDynamicAllPresenter extends BasePresenter<AddComDynamicAllView> {
    /**
     * context is final because the anonymous callback captures it for the 401 jump to the login
     * page and the logout.
     */
    public void AddComDynamicAll(final Context context, String userId, String content, String images, int sectionId,
                                 int topicId, int schoolId, String address){
        if (!isViewAttach()) {
            //未绑定
            return;
        }
        AddComDynamicAllModel.addComDynamicAll(context, userId, content, images, sectionId, topicId, schoolId,
                address, new DataCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean result) {
                        if(isViewAttach()){
                            if (result.getCode() == 0){
                                getView().getAddComDynamicAllViewSuccess(result);
                            }else {
                                // On 401 the user is sent to LoginActivity and logged out, in that
                                // order, and getAddComDynamicAllViewFailure still receives
                                // result.getData(). Any other non-zero code only triggers that
                                // failure call.
                                if(result.getCode() == 401){
                                    JumpPageUtils.jumpPage(context, LoginActivity.class);
                                    JumpPageUtils.logout(context);
                                }
                                getView().getAddComDynamicAllViewFailure(result.getData());
                            }
                        }else if (getView() != null){
                            getView().getAddComDynamicAllViewFailure("MVP未绑定");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors are dropped without any callback if the view is no longer
                        // attached.
                        if (isViewAttach()) {
                            getView().getAddComDynamicAllViewFailure(throwable.getMessage());
                        }
                    }
                });

    }
}
