/*
 * Receives the result of completing education and related personal settings, as BaseBean or
 * failure text.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface SchoolInfoListView {
    /**
     * 个人设置--完善学历等信息成功
     */
    void getSchoolInfoListViewSuccess(BaseBean baseBean);

    /**
     * 个人设置--完善学历等信息失败
     */
    void getSchoolInfoListViewFailure(String string);
}
