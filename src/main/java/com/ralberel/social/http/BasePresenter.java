/*
 * Holds one view reference of type V for a presenter: attachView stores it, detachView clears it,
 * and getView hands back whatever is stored.
 */
package com.ralberel.social.http;

public class BasePresenter<V> {

    private V mMVPView; //view接口类型

    //绑定
    public void attachView(V mvpView) {
        // Replaces any view attached earlier, because only one is held at a time.
        this.mMVPView = mvpView;
    }

    //解绑
    public void detachView() {
        mMVPView = null;
    }


    //判断是否与View建立了关联
    public boolean isViewAttach() {
        return this.mMVPView != null;
    }

    //获取View
    public V getView() {
        // This is null before attachView or after detachView, so callers check isViewAttach first.
        return this.mMVPView;
    }

}
