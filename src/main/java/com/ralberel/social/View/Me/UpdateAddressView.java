/*
 * Receives the result of updating an address: a BaseBean on success, message text on failure.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface UpdateAddressView {
    /**
     * 加载成功
     */
    void UpdateAddressViewSuccess(BaseBean baseBean);

    /**
     * 加载失败
     */
    void UpdateAddressViewFailure(String string);
}
