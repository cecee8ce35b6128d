/*
 * Callback pair for matching a friend: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

public interface MatchingFriendView {
    void getMatchFriendSuccess(BaseBean data);
    void getMatchFriendFailure(String error);
}
