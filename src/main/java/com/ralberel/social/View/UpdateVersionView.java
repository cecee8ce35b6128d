/*
 * Callbacks for the update-version result: a BaseBean on success, an error string on failure.
 */
package com.ralberel.social.View;

import com.ralberel.social.http.BaseBean;

public interface UpdateVersionView {
    void updateVersionViewSuccess(BaseBean bean);
    void updateVersionViewFailure(String error);
}
