/*
 * Receives the result of adding an address: a BaseBean on success, message text on failure.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface AddAddressView {
    /**
     * 加载成功
     */
    void addAddressViewSuccess(BaseBean baseBean);

    /**
     * 加载失败
     */
    void addAddressViewFailure(String string);
}
