/*
 * Callback pair for agreeing to a friend request: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

public interface AgreeAddFriendView {
    void getAgreeAddFriendSuccess(BaseBean data);
    void getAgreeAddFriendFailure(String error);
}
