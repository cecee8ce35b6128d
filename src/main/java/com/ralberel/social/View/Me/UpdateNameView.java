/*
 * Receives the result of setting the name in personal settings, as BaseBean or failure text.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface UpdateNameView {
    /**
     * 个人设置--完善学历等信息--设置名字成功
     */
    void getUpdateNameSuccess(BaseBean baseBean);

    /**
     * 个人设置--完善学历等信息--设置名字失败
     */
    void getUpdateNameFailure(String string);
}
