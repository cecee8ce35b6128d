/*
 * Receives the result of updating personal conditions: a BaseBean on success, message text on
 * failure.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface UpdateConditionView {
    /**
     * 修改个人状况成功
     */
    void updateConditionSuccess(BaseBean baseBean);
    /**
     * 修改个人状况失败
     */
    void updateConditionFailure(String string);
}
