/*
 * Receives the result of deleting a graduation certificate, as a BaseBean or failure message text.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface UpdateEducDeleteView {
    /**
     * 完善学历信息--删除毕业证成功
     */
    void getUpdateEducDeleteSuccess(BaseBean baseBean);

    /**
     * 完善学历信息--删除毕业证失败
     */
    void getUpdateEducDeleteFailure(String string);
}
