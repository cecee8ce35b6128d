/*
 * Callback pair for fetching a tag list by id: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

public interface GetTagListByIdView {
    void getTagListByIdSuccess(BaseBean data);
    void getTagListByIdFailure(String error);
}
