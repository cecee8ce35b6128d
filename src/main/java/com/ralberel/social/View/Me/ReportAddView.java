/*
 * Receives the result of adding a report: a BaseBean on success, message text on failure.
 */
package com.ralberel.social.View.Me;

import com.ralberel.social.http.BaseBean;

public interface ReportAddView {
    /**
     * 成功
     */
    void getReportAddViewSuccess(BaseBean baseBean);

    /**
     * 失败
     */
    void getReportAddViewFailure(String string);
}
