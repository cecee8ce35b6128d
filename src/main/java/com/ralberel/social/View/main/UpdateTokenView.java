/*
 * View callbacks for the token-update request: a parsed BaseBean on success, a message on failure.
 */
package com.ralberel.social.View.main;

import com.ralberel.social.http.BaseBean;

public interface UpdateTokenView {

    void getUpdateTokenSuccess(BaseBean response);

    void getUpdateTokenFailure(String msg);
}
