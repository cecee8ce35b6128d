/*
 * Passes dynamicId to GetCommentlistModel.getCommentList and sends the reply to
 * GetCommentListView. Both the request and the reply handling happen only while isViewAttach() is
 * true, apart from a fixed failure message for a view that is detached but non-null.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.GetCommentlistModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.GetCommentListView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class GetCommentlistPresenter extends BasePresenter<GetCommentListView>{
    public void getCommentList(final Context context, String dynamicId){

        // Checked before the request so a detached view never starts one. The callback checks
        // again because attachment can change before the reply arrives.
        if (!isViewAttach()) {
            //未绑定
            return;
        }
        GetCommentlistModel.getCommentList(context, dynamicId, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if(isViewAttach()){
                    if (result.getCode() == 0){
                        getView().getCommentListSuccess(result);
                    }else {
                        if(result.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        // Every non-zero code ends here. For 401 this runs after the jump to
                        // LoginActivity and the logout.
                        getView().getCommentListFailure(result.getData());
                    }
                }else if (getView() != null){
                    getView().getCommentListFailure("MVP未绑定");
                }
            }
            @Override
            public void onError(Throwable throwable) {
                if (isViewAttach()) {
                    // Reported only while the view is attached; otherwise the error has no effect
                    // on the view.
                    getView().getCommentListFailure(throwable.getMessage());
                }
            }
        });
    }
}
