/*
 * Callback pair for a signature update: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface UpdateSignatureView {
    void getUpdateSignatureSuccess(BaseBean data);
    void getUpdateSignatureFailure(String error);
}
