/*
 * Callback pair for fetching unread chats: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

public interface GetChatUnreadView {
    void getChatUnreadSuccess(BaseBean data);
    void getChatUnreadFailure(String error);
}
