/*
 * Bridges GetFaceIdModel and a GetFaceIdView. It sends the request only while a view is attached
 * and maps the server's code onto the view's success or failure callback. Code 0 hands over the
 * whole BaseBean. Code 401 additionally opens the login page and logs out before reporting
 * failure.
 */
package com.ralberel.social.Utils.TencentCertificationUtils;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

/**
 * 用姓名和身份证号获取人脸核身的 faceId，结果交给 GetFaceIdView。
 */
public class GetFaceIdPresenter extends BasePresenter<GetFaceIdView> {

    public void getFaceId(final Context context, String uid, String name, String idNo) {
        // Checked up front so no request is sent without a view. It is checked again in the
        // callbacks because the view may detach while the call is in flight.
        if (!isViewAttach()) {
            return;
        }
        GetFaceIdModel.getFaceId(context, uid, name, idNo, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                if (isViewAttach()) {
                    if (data.getCode() == 0) {
                        getView().getFaceIdViewSuccess(data);
                    } else {
                        //登录失效：跳转登录页并退出登录
                        if (data.getCode() == 401) {
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        // On a non-zero code, data holds the server's message text, so it is
                        // passed on as the failure string.
                        getView().getFaceIdViewFailure(data.getData());
                    }
                } else {
                    // This branch still reports failure when isViewAttach() is false but getView()
                    // returns a view.
                    if (getView() != null) {
                        getView().getFaceIdViewFailure("MVP未绑定");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttach()) {
                    // Once the view has detached, errors are dropped silently; unlike onSuccess,
                    // there is no fallback report.
                    getView().getFaceIdViewFailure(e.getMessage());
                }
            }
        });
    }
}
