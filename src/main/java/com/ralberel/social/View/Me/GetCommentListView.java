/*
 * Receives a loaded comment list as a BaseBean, or a message when loading fails.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface GetCommentListView {
    /**
     * 加载成功
     */
    void getCommentListSuccess(BaseBean baseBean);

    /**
     * 加载失败
     */
    void getCommentListFailure(String msg);
}
