/*
 * Receives the result of setting school name, major and graduation time, as BaseBean or message.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface SchoolInfoView {
    /**
     * 完善学历信息--设置学校名称、专业、毕业时间成功
     */
    void getSchoolInfoViewSuccess(BaseBean baseBean);
    /**
     * 完善学历信息--设置学校名称、专业、毕业时间失败
     */
    void getSchoolInfoViewFailure(String message);
}
