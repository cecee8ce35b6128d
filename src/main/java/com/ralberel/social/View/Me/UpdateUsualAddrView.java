/*
 * Callback pair for a usual address update: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface UpdateUsualAddrView {
    void getUpdateUsualAddrViewSuccess(BaseBean data);
    void getUpdateUsualAddrViewFailure(String error);
}
