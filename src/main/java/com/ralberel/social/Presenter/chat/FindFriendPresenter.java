/*
 * Searches for a friend by name and friendId through FindFriendModel and reports the result to the
 * attached FindFriendView. The code in the reply decides success or failure, and 401 also sends
 * the user to login.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.FindFriendModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.FindFriendView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class FindFriendPresenter extends BasePresenter<FindFriendView> {
    /**
     * friendId is a boxed Integer, so null can be passed and goes to the model unchanged.
     */
    public void findFriend(Context context,String name ,Integer friendId){
        // Nothing is searched or reported while no view is attached.
        if (!isViewAttach()) {
            return;
        }
        FindFriendModel.findFriend(context,name,friendId,new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    // Code 0 hands the full BaseBean to getFindFriendSuccess; any other code
                    // passes getData() to the failure method.
                    if (baseBean.getCode() == 0) {
                        getView().getFindFriendSuccess(baseBean);
                    } else {
                        // The login screen is opened before logout is called, and the failure is
                        // still delivered afterwards.
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getFindFriendFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    getView().getFindFriendFailure("MVP未绑定");
                }
            }
            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    // Only the message text of the error is forwarded, and it may be null.
                    getView().getFindFriendFailure(e.getMessage());
                }
            }
        });

    }
}
