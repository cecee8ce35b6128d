/*
 * View callbacks for the friend-list request: a parsed BaseBean on success, a message on failure.
 */
package com.ralberel.social.View.main;

import com.ralberel.social.http.BaseBean;

public interface FriendListView {

    void getFriendListSuccess(BaseBean response);

    void getFriendListFailure(String msg);
}
