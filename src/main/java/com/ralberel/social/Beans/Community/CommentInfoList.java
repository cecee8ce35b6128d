/*
 * Bundles a community dynamic item and a blog item, each held as a DynamicInfoList, with a list of
 * CommentBean comments for each. The fields are public and also reachable through matching getters
 * and setters; nothing is created up front, so every field is null until it is set.
 */
package com.ralberel.social.Beans.Community;

import java.util.List;

public class CommentInfoList {

    public DynamicInfoList communityDynamicInfo;  //社区动态信息
    public DynamicInfoList blogInfo;              //博客信息
    /**
     * Both comment lists share the CommentBean element type, so the same comment model serves
     * dynamic and blog comments.
     */
    public List<CommentBean> dynamicCommentList;  //动态评论
    public List<CommentBean> blogCommentList; //博客评论


    public DynamicInfoList getCommunityDynamicInfo() {
        return communityDynamicInfo;
    }

    public void setCommunityDynamicInfo(DynamicInfoList communityDynamicInfo) {
        this.communityDynamicInfo = communityDynamicInfo;
    }

    public DynamicInfoList getBlogInfo() {
        return blogInfo;
    }

    public void setBlogInfo(DynamicInfoList blogInfo) {
        this.blogInfo = blogInfo;
    }

    public List<CommentBean> getDynamicCommentList() {
        return dynamicCommentList;
    }

    public void setDynamicCommentList(List<CommentBean> dynamicCommentList) {
        this.dynamicCommentList = dynamicCommentList;
    }

    public List<CommentBean> getBlogCommentList() {
        return blogCommentList;
    }

    public void setBlogCommentList(List<CommentBean> blogCommentList) {
        this.blogCommentList = blogCommentList;
    }
}
