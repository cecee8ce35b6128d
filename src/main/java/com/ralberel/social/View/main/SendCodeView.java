/*
 * View callbacks for sending a code: a parsed BaseBean on success, a message on failure.
 */
package com.ralberel.social.View.main;

import com.ralberel.social.http.BaseBean;

public interface SendCodeView {

    void getSendCodeSuccess(BaseBean response);

    void getSendCodeFailure(String msg);
}
