/*
 * Receives the result of selecting an address: a BaseBean on success, message text on failure.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface SetSelectedAddressView {
    /**
     * 加载成功
     */
    void setSelectedAddressViewSuccess(BaseBean baseBean);

    /**
     * 加载失败
     */
    void setSelectedAddressViewFailure(String string);
}
