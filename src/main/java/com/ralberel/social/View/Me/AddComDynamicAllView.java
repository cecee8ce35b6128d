/*
 * Receives the result of an add-dynamic request: a BaseBean on success, message text on failure.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface AddComDynamicAllView {
    /**
     * 成功
     */
    void getAddComDynamicAllViewSuccess(BaseBean baseBean);
    /**
     * 失败
     */
    void getAddComDynamicAllViewFailure(String string);
}
