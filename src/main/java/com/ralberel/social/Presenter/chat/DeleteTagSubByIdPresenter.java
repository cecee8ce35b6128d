/*
 * Deletes an item by Id for userId through DeleteTagSubByidModel and reports back to the attached
 * DeleteTagSubByIdView. The extra position argument is never sent to the model; it is held by the
 * callback and returned with a successful reply.
 */
package com.ralberel.social.Presenter.chat;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.chat.DeleteTagSubByidModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.chat.DeleteTagSubByIdView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class DeleteTagSubByIdPresenter extends BasePresenter<DeleteTagSubByIdView> {
    public void deleteTagSubById(Context context,int userId,int Id,int position) {
        // No request is sent while no view is attached, so position is simply discarded.
        if (!isViewAttach()) {
            return;
        }
        DeleteTagSubByidModel.deleteTagById(context,userId,Id,new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    if (baseBean.getCode() == 0) {
                        // position is echoed back unchanged together with the BaseBean, so the
                        // view learns which entry this reply belongs to.
                        getView().deleteTagSubByIdSuccess(baseBean,position);
                    } else {
                        // For 401 the login screen opens, then logout runs, and the failure is
                        // still reported.
                        if (baseBean.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().deleteTagSubByIdFailure(baseBean.getData());
                    }
                } else if (getView() != null) {
                    getView().deleteTagSubByIdFailure("MVP未绑定");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors carry only the Throwable's message, possibly null, and never the
                // position.
                if (isViewAttach()) {
                    getView().deleteTagSubByIdFailure(e.getMessage());
                }
            }
        });
    }
}
