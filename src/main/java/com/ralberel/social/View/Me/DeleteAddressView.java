/*
 * Receives the result of deleting an address: a BaseBean on success, message text on failure.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface DeleteAddressView {
    /**
     * 加载成功
     */
    void deleteAddressViewSuccess(BaseBean baseBean);

    /**
     * 加载失败
     */
    void deleteAddressViewFailure(String string);
}
