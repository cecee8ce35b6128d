/*
 * Holds one comment row as three read-only fields. There are no setters or constructor, so each
 * field stays null unless filled from outside the class.
 */
package com.ralberel.social.Beans.Community;

import java.util.List;

/**
 * 评论列表的一条评论（CommentListItemAdapter）：评论者、内容和它的回复。
 */
public class CommunityDynamicListBean {
    private String userName;
    private String retext;
    /**
     * Replies to this comment. The field is null until it is populated, so check it before
     * iterating.
     */
    private List<CommentChridBean> communityDynamicComment;

    public String getUserName() {
        return userName;
    }

    public String getRetext() {
        return retext;
    }

    public List<CommentChridBean> getCommunityDynamicComment() {
        return communityDynamicComment;
    }
}
