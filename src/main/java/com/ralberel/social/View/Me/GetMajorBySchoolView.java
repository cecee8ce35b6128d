/*
 * Receives the majors loaded for a school as a BaseBean, or message text on failure.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface GetMajorBySchoolView {
    /**
     * 加载成功
     */
    void getMajorBySchoolViewSuccess(BaseBean baseBean);

    /**
     * 加载失败
     */
    void getMajorBySchoolViewFailure(String string);
}
