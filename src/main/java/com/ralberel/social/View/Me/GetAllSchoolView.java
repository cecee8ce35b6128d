/*
 * Receives the list of all schools as a BaseBean, or message text when the request fails.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface GetAllSchoolView {
    /**
     * 成功
     */
    void getAllSchoolViewSuccess(BaseBean baseBean);

    /**
     * 失败
     */
    void getAllSchoolInfoViewFailure(String string);
}
