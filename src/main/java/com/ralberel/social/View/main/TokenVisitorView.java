/*
 * View callbacks for the visitor-token request: a parsed BaseBean on success, a message on
 * failure.
 */
package com.ralberel.social.View.main;

import com.ralberel.social.http.BaseBean;

public interface TokenVisitorView {

    void getTokenVisitorSuccess(BaseBean response);

    void getTokenVisitorFailure(String msg);
}
