/*
 * Receives the loaded address list as a BaseBean, or message text when loading fails.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface AddressListView {
    /**
     * 成功
     */
    void getAddresssListViewSuccess(BaseBean baseBean);
    /**
     * 失败
     */
    void getAddressListViewFailure(String string);
}
