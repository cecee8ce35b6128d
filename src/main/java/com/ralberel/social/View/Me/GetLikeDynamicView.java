/*
 * Receives the liked-dynamic list as a BaseBean on success, or the failure reason as text.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface GetLikeDynamicView {
    /**
     * 成功
     */
    void getLikeDynamicSuccess(BaseBean baseBean);

    /**
     * 失败
     *
     * @param str 失败原因
     */
    void getLikeDynamicFailure(String str);
}
