/*
 * Callback pair for inserting a tag: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

public interface InsertTagView {
    void insertTagSuccess(BaseBean data);
    void insertTagFailure(String error);
}
