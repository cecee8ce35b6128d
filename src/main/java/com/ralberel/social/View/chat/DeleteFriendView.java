/*
 * Callback pair for deleting a friend: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

public interface DeleteFriendView {
    void getDeleteFriendSuccess(BaseBean data);
    void getDeleteFriendFailure(String error);
}
