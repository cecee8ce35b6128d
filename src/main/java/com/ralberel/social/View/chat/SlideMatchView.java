package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

/**
 * Two callbacks report an outcome: a BaseBean on success, a message on failure.
 */
public interface SlideMatchView {
    void slideMatchSuccess(BaseBean baseBean);
    void slideMatchFailure(String message);
}
