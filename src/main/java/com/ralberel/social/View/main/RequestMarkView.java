/*
 * View callbacks for the request-mark call: a parsed BaseBean on success, a message on failure.
 */
package com.ralberel.social.View.main;

import com.ralberel.social.http.BaseBean;

public interface RequestMarkView {

    void getRequestMarkSuccess(BaseBean response);

    void getRequestMarkFailure(String msg);
}
