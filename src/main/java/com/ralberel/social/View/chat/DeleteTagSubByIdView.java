/*
 * Callback pair for deleting a tag by id; success also passes an int.
 */
package com.ralberel.social.View.chat;

import com.ralberel.social.http.BaseBean;

public interface DeleteTagSubByIdView {
    void deleteTagSubByIdSuccess(BaseBean data,int delete);
    void deleteTagSubByIdFailure(String error);
}
