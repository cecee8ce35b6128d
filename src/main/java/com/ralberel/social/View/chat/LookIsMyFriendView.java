/*
 * Callback pair for checking whether someone is my friend: BaseBean on success, error text
 * otherwise.
 */
package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

public interface LookIsMyFriendView {
    void getLookIsMyFriendSuccess(BaseBean data);
    void getLookIsMyFriendFailure(String error);
}
