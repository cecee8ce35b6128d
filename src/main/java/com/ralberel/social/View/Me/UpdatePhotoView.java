/*
 * Callback pair for a photo update: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface UpdatePhotoView {
    void getUpdatePhotoSuccess(BaseBean data);
    void getUpdatePhotoFailure(String error);
}
