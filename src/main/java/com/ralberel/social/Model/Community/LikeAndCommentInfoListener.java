/*
 * Declares three callbacks, each taking a list position, for report, comment and list events on a
 * dynamic, which a list screen implements.
 */
package com.ralberel.social.Model.Community;

import com.ralberel.social.Beans.Community.CommentBean;
import com.ralberel.social.Beans.Community.CommentChridBean;
import com.ralberel.social.Beans.Community.DynamicInfoList;

public interface LikeAndCommentInfoListener {
    void setReport(Integer position);
    void setCommentTemp(CommentBean bean, CommentChridBean ChridBean, Integer position,Integer commentId);
    void setList(DynamicInfoList commentBean,String uId,int dynamicId,int commentId,Integer position);
}
