/*
 * Receives the conditions loaded for a user id as a BaseBean, or a prompt string on failure.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface GetConditionsByUidView {
    /**
     * 加载成功
     */
    void getConditionByIdSuccess(BaseBean baseBean);

    /**
     * 加载失败
     * @param string 提示
     */
    void getConditionByIdFailure(String string);
}
