package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

/**
 * 获取系统通知
 */
public interface GetLogSystemListView {
    /**
     * 加载成功
     */
    void getLogSystemListSuccess(BaseBean baseBean);

    /**
     * 加载失败
     */
    void getLogSystemListFailure(String msg);
}
