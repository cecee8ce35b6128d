/*
 * Receives the unread comment count response as a BaseBean, or message text on failure.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface GetCommentUnReadNumView  {
    /**
     * 加载成功
     */
    void getCommentUnReadNumSuccess(BaseBean baseBean);
    /**
     * 加载失败
     */
    void getCommentUnReadNumFailure(String string);
}
