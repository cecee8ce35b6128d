/*
 * Callback pair for a portrait upload: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface UploadPortraitView {
    void getUploadPortraitViewSuccess(BaseBean data);
    void getUploadPortraitViewFailure(String error);
}
