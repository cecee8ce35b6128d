/*
 * Read-mostly post record shared by list rows and the detail view, and it can be passed whole
 * through an Intent. Every field has a getter. The like flag is the only field with a setter, so
 * all other state keeps the value it was built with.
 */
package com.ralberel.social.Beans.Community;

import java.io.Serializable;
import java.util.List;

/**
 * 动态/博客信息（列表项与详情共用，可经 Intent 传递）
 */
public class DynamicInfoList implements Serializable {

    private int id;
    private int userId;
    private String userName;
    private String mark;                     //备注名
    private String headAddress;              //头像地址
    private String content;                  //内容
    /**
     * Example: "a.jpg&b.jpg" split on '&' gives two image addresses.
     */
    private String fileAddress;              //图片地址，多张以 & 分隔
    private String time;
    /**
     * These counts are stored as received. setLike does not change likeNum, so code that toggles a
     * like must update the shown count itself.
     */
    private int likeNum;
    private int commentNum;
    /**
     * Because the field is named isLike, its accessors are isLike() and setLike(boolean).
     */
    private boolean isLike;
    /**
     * This is a String, so the private marker is checked as text, e.g.
     * "-1".equals(getCommunityId()).
     */
    private String communityId;              //所属社区，-1 表示仅自己可见
    private List<String> communityName;      //所属社区名称
    /**
     * Boxed and possibly null. Unboxing it into an int without a check throws
     * NullPointerException.
     */
    private Integer communityDynamicType;    //动态类型，可能为空
    /**
     * Null until it is populated. Guard it before reading its size or iterating.
     */
    private List<CommentBean> commentList;   //评论

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMark() {
        return mark;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public String getContent() {
        return content;
    }

    public String getFileAddress() {
        return fileAddress;
    }

    public String getTime() {
        return time;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public String getCommunityId() {
        return communityId;
    }

    public List<String> getCommunityName() {
        return communityName;
    }

    public Integer getCommunityDynamicType() {
        return communityDynamicType;
    }

    public List<CommentBean> getCommentList() {
        return commentList;
    }
}
