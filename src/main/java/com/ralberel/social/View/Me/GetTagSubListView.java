/*
 * Receives the tag sub-list as a BaseBean on success, or the error reason as text.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface GetTagSubListView {
    /**
     * 加载成功
     */
    void getTagSubListSuccess(BaseBean baseBean);

    /**
     * 加载失败
     * @param string 错误原因
     */
    void getTagSubListFailure(String string);
}
