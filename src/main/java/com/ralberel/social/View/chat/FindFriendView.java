/*
 * Callback pair for finding a friend: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

public interface FindFriendView {
    void getFindFriendSuccess(BaseBean data);
    void getFindFriendFailure(String error);
}
