/*
 * Receives the result of editing school name, major and graduation time, as BaseBean or failure
 * text.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface EditSchoolInfoView {
    /**
     * 编辑学校名称、专业、毕业时间成功
     */
    void getEditSchoolInfoViewSuccess(BaseBean baseBean);
    /**
     * 编辑学校名称、专业、毕业时间失败
     */
    void getEditSchoolInfoViewFailure(String string);
}
