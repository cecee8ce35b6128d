/*
 * Callback pair for an add-friend request: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

public interface AddFriendView {
    void getAddFriendSuccess(BaseBean data);
    void getAddFriendFailure(String error);
}
