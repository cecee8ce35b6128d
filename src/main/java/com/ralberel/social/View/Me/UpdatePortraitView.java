/*
 * Callback pair for a portrait update: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface UpdatePortraitView {
    void getUpdatePortraitSuccess(BaseBean data);
    void getUpdatePortraitFailure(String error);
}
