/*
 * Receives the result of adding a graduation certificate photo, as a BaseBean or failure text.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface UpdateEducAddressView {
    /**
     * 完善学历信息--添加毕业证照片成功
     */
    void getUpdateEducAddressSuccess(BaseBean baseBean);

    /**
     * 完善学历信息--添加毕业证照片失败
     */
    void getUpdateEducAddressFailure(String string);
}
