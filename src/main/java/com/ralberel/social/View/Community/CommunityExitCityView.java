/*
 * Callbacks for the exit-city result: a BaseBean on success, an error string on failure.
 */
package com.ralberel.social.View.Community;

import com.ralberel.social.http.BaseBean;

public interface CommunityExitCityView {
    void exitCitySuccess(BaseBean bean);
    void exitCityFailure(String error);
}
