/*
 * Receives the result of changing the phone number or certificate number, as BaseBean or failure
 * text.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface UpdateCertigicationView {
    /**
     * 修改手机号、证件号成功
     */
    void getUpdateCertigicationSuccess(BaseBean baseBean);

    /**
     * 修改手机号、证件号失败
     */
    void getUpdateCertigicationFailure(String string);
}
