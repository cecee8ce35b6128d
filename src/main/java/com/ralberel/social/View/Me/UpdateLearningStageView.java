/*
 * Receives the result of setting the education level, as a BaseBean or failure message text.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface UpdateLearningStageView {
    /**
     * 完善学历信息--设置学历成功
     */
    void getUpdateLearningStageSuccess(BaseBean baseBean);
    /**
     * 完善学历信息--设置学历失败
     */
    void getUpdateLearningStageFailure(String string);
}
