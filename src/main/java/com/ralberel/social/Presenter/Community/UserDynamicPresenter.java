/*
 * Passes six Integer arguments to UserDynamicModel.communityList and delivers the reply to
 * UserDynamicView. userDynamic is a no-op when no view is attached. On a reply, code 0 calls the
 * success method, and any other code calls the failure method with getData(). A 401 also opens
 * LoginActivity and logs out before that failure call.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.UserDynamicModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.UserDynamicView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class UserDynamicPresenter extends BasePresenter<UserDynamicView> {

    /**
     * The id, catId, taskId, id_label_id, id_user_id and id_limit arguments are forwarded in this
     * exact order; because all are Integer, swapping two at a call site would still compile.
     */
    public void userDynamic(Context context, Integer id, Integer catId, Integer taskId, Integer id_label_id, Integer id_user_id, Integer id_limit) {
        if (!isViewAttach()) {
            return;
        }
        UserDynamicModel.communityList(context, id, catId, taskId, id_label_id, id_user_id, id_limit, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    if (data.getCode() == 0) {
                        getView().getUserDynamicSuccess(data);
                    } else {
                        if(data.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);//退出登录
                        }
                        getView().getUserDynamicFailure(data.getData());
                    }
                } else if (getView() != null) {
                    getView().getUserDynamicFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable error) {
                // Throwable.getMessage() can return null, in which case the view receives null as
                // its failure text.
                if (isViewAttach()) {
                    getView().getUserDynamicFailure(error.getMessage());
                }
            }
        });
    }
}
