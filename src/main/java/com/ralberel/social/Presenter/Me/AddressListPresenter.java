/*
 * Requests one page of addresses through AddressListModel, passing pageNum, pageSize and param
 * unchanged, and forwards the reply to AddressListView. The call does nothing unless
 * isViewAttach() is true. The reply handler checks it again before calling the view.
 */
package com.ralberel.social.Presenter.Me;

import android.content.Context;

import com.ralberel.social.Activitys.Main.LoginActivity;
import com.ralberel.social.Model.Me.AddressListModel;
import com.ralberel.social.Utils.JumpPageUtils;
import com.ralberel.social.View.Me.AddressListView;
import com.ralberel.social.http.BaseBean;
import com.ralberel.social.http.BasePresenter;
import com.ralberel.social.http.DataCallBack;

public class AddressListPresenter extends BasePresenter<AddressListView> {
    public void addressList(final Context context, int pageNum, int pageSize, int param) {
        if (!isViewAttach()) {
            //未绑定
            return;
        }
        AddressListModel.getAddressList(context, pageNum, pageSize, param, new DataCallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                if(isViewAttach()){
                    // Only code 0 counts as success. The whole BaseBean goes to
                    // getAddresssListViewSuccess, so reading the page out of it is left to the
                    // view.
                    if (result.getCode() == 0){
                        getView().getAddresssListViewSuccess(result);
                    }else {
                        if(result.getCode() == 401){
                            JumpPageUtils.jumpPage(context, LoginActivity.class);
                            JumpPageUtils.logout(context);
                        }
                        getView().getAddressListViewFailure(result.getData());
                    }
                }else if (getView() != null){
                    getView().getAddressListViewFailure("MVP未绑定");
                }
            }
            @Override
            public void onError(Throwable throwable) {
                // Unlike onSuccess, an error that arrives while the view is detached produces no
                // callback at all.
                if (isViewAttach()) {
                    getView().getAddressListViewFailure(throwable.getMessage());
                }
            }
        });
    }
}
