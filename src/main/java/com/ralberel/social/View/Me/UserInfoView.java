/*
 * Callback pair for a user info request: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface UserInfoView {
    void getUserInfoViewSuccess(BaseBean data);
    void getUserInfoViewFailure(String error);
}
