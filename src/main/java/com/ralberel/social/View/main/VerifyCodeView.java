/*
 * View callbacks for code verification: a parsed BaseBean on success, a message on failure.
 */
package com.ralberel.social.View.main;

import com.ralberel.social.http.BaseBean;

public interface VerifyCodeView {

    void getVerifyCodeSuccess(BaseBean response);

    void getVerifyCodeFailure(String msg);
}
