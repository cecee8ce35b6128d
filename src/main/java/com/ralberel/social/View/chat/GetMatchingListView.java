/*
 * Callback pair for fetching the matching list: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

public interface GetMatchingListView {
    void getMatchingListSuccess(BaseBean data);
    void getMatchingListFailure(String error);
}
