/*
 * Passes userId to GetCommentUnReadNumModel.getCommentUnReadNum and forwards the reply's BaseBean
 * to GetCommentUnReadNumView without reading any value from it. isViewAttach() gates both sending
 * the request and handling its reply.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.GetCommentUnReadNumModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.GetCommentUnReadNumView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class GetCommentUnReadNumPresenter extends BasePresenter<GetCommentUnReadNumView> {
    public void getCommentUnReadNum(final Context context, int userId) {

        if (!isViewAttach()) {
            //未绑定
            return;
        }
        GetCommentUnReadNumModel.getCommentUnReadNum(context, userId, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if(isViewAttach()){
                    // With code 0 the full BaseBean is handed over. With 401 the login screen
                    // opens and logout runs, and then getCommentUnReadNumFailure receives
                    // result.getData(). Other codes go straight to that failure call.
                    if (result.getCode() == 0){
                        getView().getCommentUnReadNumSuccess(result);
                    }else {
                        if(result.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getCommentUnReadNumFailure(result.getData());
                    }
                }else if (getView() != null){
                    getView().getCommentUnReadNumFailure("MVP未绑定");
                }
            }
            @Override
            public void onError(Throwable throwable) {
                // Errors arriving after the view detaches are ignored.
                if (isViewAttach()) {
                    getView().getCommentUnReadNumFailure(throwable.getMessage());
                }
            }
        });
    }
}
