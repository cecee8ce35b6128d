/*
 * Sends type, status, page and limit to SwitchCommunityModel and reports the reply to
 * SwitchCommunityView. SwitchCommunity makes no request while no view is attached. A reply code of
 * 0 calls the success method with the full BaseBean. Other codes call the failure method with
 * getData(), and 401 first opens LoginActivity and logs out.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.SwitchCommunityModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.SwitchCommunityView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class SwitchCommunityPresenter extends BasePresenter<SwitchCommunityView> {

    /**
     * page and limit are plain ints forwarded unchanged; the presenter applies no range check to
     * them.
     */
    public void SwitchCommunity(Context context, int type, int status, int page, int limit) {
        if (!isViewAttach()) {
            return;
        }
        SwitchCommunityModel.switchcommunity(context, type, status, page, limit, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    if (data.getCode() == 0) {
                        getView().getSwitchCommunitySuccess(data);
                    } else {
                        if(data.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);//退出登录
                        }
                        getView().getSwitchCommunityFailure(data.getData());
                    }
                } else {
                    if (getView() != null) {
                        getView().getSwitchCommunityFailure("MVP未绑定");
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                if (isViewAttach()) {
                    getView().getSwitchCommunityFailure(error.getMessage());
                }
            }
        });
    }
}
