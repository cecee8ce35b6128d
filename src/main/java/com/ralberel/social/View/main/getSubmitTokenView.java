/*
 * View callbacks for the submit-token request: a parsed BaseBean on success, a message on failure.
 */
package com.ralberel.social.View.main;

import com.ralberel.social.http.BaseBean;

public interface getSubmitTokenView {

    void getSubmitTokenSuccess(BaseBean response);

    void getSubmitTokenFailure(String msg);
}
