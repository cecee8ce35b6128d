/*
 * Callback pair for a UI tags update: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface UpdateUITagsView {
    void getUpdateUITagsSuccess(BaseBean data);
    void getUpdateUITagsFailure(String error);
}
