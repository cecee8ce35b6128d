/*
 * Forwards status, keyword, order, limit and offset to WritePublishModel.writepublish and reports
 * the reply through WritePublishView's getFriendListSuccess and getFriendListFailure. No request
 * is sent unless a view is attached. A reply code of 0 is success. Other codes pass getData() to
 * the failure method, and 401 also opens LoginActivity and logs out first.
 */
package com.ralberel.social.Presenter.Community;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Community.WritePublishModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Community.WritePublishView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class WritePublishPresenter extends BasePresenter<WritePublishView> {

    /**
     * offset is a String while limit is an int; both are forwarded unchanged in the order the
     * model call takes them.
     */
    public void WritePublish(Context context, int status, String keyword, String order,int limit, String offset) {
        if (!isViewAttach()) {
            return;
        }
        WritePublishModel.writepublish(context, status, keyword,order ,limit, offset,new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    if (data.getCode() == 0) {
                        getView().getFriendListSuccess(data);
                    } else {
                        if(data.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);//退出登录
                        }
                        getView().getFriendListFailure(data.getData());
                    }
                } else if (getView() != null) {
                    getView().getFriendListFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable error) {
                // Errors are shown only to an attached view, using the exception message.
                if (isViewAttach()) {
                    getView().getFriendListFailure(error.getMessage());
                }
            }
        });
    }
}
