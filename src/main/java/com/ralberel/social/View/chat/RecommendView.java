/*
 * Callback pair for fetching recommendations: BaseBean on success, error text otherwise.
 */
package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

public interface RecommendView {
    void getRecommendSuccess(BaseBean data);
    void getRecommendFailure(String error);
}
