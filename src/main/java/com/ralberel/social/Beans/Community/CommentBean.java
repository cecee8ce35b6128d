/*
 * Holds one top-level comment with its author, text, time, like state and reply count, plus two
 * reply lists for the two kinds of post. Only the like count and the like flag have setters, so a
 * screen can update likes in place while the other fields stay as parsed.
 */
package com.ralberel.social.Beans.Community;

import java.util.List;

/**
 * 一级评论，dynamicComment / blogComment 为其下的回复
 */
public class CommentBean {

    private int id;
    private int userId;
    private String userName;
    private String headAddress;
    private String mark;
    private String retext;                          //评论内容
    private String time;
    /**
     * Boxed, so it can be null. Check it before unboxing, for example before adding 1 when a like
     * is tapped.
     */
    private Integer likeNum;
    private boolean isLike;
    private int commentNum;                         //回复数
    private int communityDynamicId;
    private int communityId;
    private List<CommentChridBean> dynamicComment;  //动态评论的回复
    private List<CommentChridBean> blogComment;     //博客评论的回复

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public String getMark() {
        return mark;
    }

    public String getRetext() {
        return retext;
    }

    public String getTime() {
        return time;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getCommunityDynamicId() {
        return communityDynamicId;
    }

    public int getCommunityId() {
        return communityId;
    }

    public List<CommentChridBean> getDynamicComment() {
        return dynamicComment;
    }

    public List<CommentChridBean> getBlogComment() {
        return blogComment;
    }
}
