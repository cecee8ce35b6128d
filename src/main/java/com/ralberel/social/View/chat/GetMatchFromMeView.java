/*
 * Callback pair for fetching matches from me: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

public interface GetMatchFromMeView {
    void getMatchFromMeSuccess(BaseBean data);
    void getMatchFromMeFailure(String error);
}
