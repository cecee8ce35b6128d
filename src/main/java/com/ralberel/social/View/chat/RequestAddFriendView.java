/*
 * Callback pair for requesting to add a friend: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

public interface RequestAddFriendView {
    void getRequestAddFriendSuccess(BaseBean data);
    void getRequestAddFriendFailure(String error);
}
