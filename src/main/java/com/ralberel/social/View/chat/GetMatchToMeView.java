/*
 * Callback pair for fetching matches to me: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

public interface GetMatchToMeView {
    void getMatchToMeSuccess(BaseBean data);
    void getMatchToMeFailure(String error);
}
