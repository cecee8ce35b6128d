/*
 * Callback pair for an upload: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface UploadView {
    void getUploadViewSuccess(BaseBean data);
    void getUploadViewFailure(String error);
}
