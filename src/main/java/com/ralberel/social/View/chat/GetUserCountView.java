/*
 * Callback pair for fetching the user count: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

public interface GetUserCountView {
    void getUserCountSuccess(BaseBean data);
    void getUserCountFailure(String error);
}
