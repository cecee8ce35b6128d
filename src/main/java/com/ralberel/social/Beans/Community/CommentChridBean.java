/*
 * Holds one comment record, with its ids, text, dates, the names and head images of the commenting
 * and addressed users, and its like state, as plain fields with getters and setters and no logic.
 * Most counters and ids are stored as primitive int but exposed through Integer getters and two
 * setter overloads, so an unset value reads back as 0 rather than null. The fields have no access
 * modifier, so other classes in this package can read and write them directly without the
 * accessors.
 */
package com.ralberel.social.Beans.Community;

public class CommentChridBean {

    int id;
    int userId;
    int type;
    int communityDynamicId;
    String pubdate;
    String retext;
    int topCommentId;
    int commentId;
    int status;
    String mark;
    int requestUserId;
    int commentNum;
    int communityIds;
    int communityId;
    String time;
    int byUserId;
    String byUserName;
    String byHeadAddress;
    String userName;
    String headAddress;
    /**
     * Exposed as the bean property "like" through isLike() and setLike(), not "isLike"; a tool
     * that maps properties by accessor name sees "like", while one that maps by field sees
     * "isLike".
     */
    boolean isLike;
    /**
     * The only numeric field kept as a boxed Integer, so it alone can be null; getLikeNum returns
     * null until setLikeNum is called.
     */
    Integer likeNum;

    /**
     * Returns false until setLike is called, since the primitive field defaults to false.
     */
    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * Each int field except communityId and communityIds has both an int and an Integer setter;
     * with an int argument Java picks this int overload, and with an Integer it picks the one that
     * unboxes.
     */
    public void setByUserId(int byUserId) {
        this.byUserId = byUserId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public void setCommunityDynamicId(int communityDynamicId) {
        this.communityDynamicId = communityDynamicId;
    }

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getCommunityIds() {
        return communityIds;
    }

    public void setCommunityIds(int communityIds) {
        this.communityIds = communityIds;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRequestUserId(int requestUserId) {
        this.requestUserId = requestUserId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTopCommentId(int topCommentId) {
        this.topCommentId = topCommentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getByHeadAddress() {
        return byHeadAddress;
    }

    public void setByHeadAddress(String byHeadAddress) {
        this.byHeadAddress = byHeadAddress;
    }

    /**
     * Boxes the primitive field, so the result is never null; an unset byUserId comes back as 0.
     */
    public Integer getByUserId() {
        return byUserId;
    }

    /**
     * Unboxes its argument on assignment, so passing null throws NullPointerException instead of
     * storing null; the same holds for every other Integer setter that writes an int field.
     */
    public void setByUserId(Integer byUserId) {
        this.byUserId = byUserId;
    }

    public String getByUserName() {
        return byUserName;
    }

    public void setByUserName(String byUserName) {
        this.byUserName = byUserName;
    }

    public Integer getCommentId() {
        return commentId;
    }

    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }

    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public Integer getCommunityDynamicId() {
        return communityDynamicId;
    }

    public void setCommunityDynamicId(Integer communityDynamicId) {
        this.communityDynamicId = communityDynamicId;
    }

    public String getHeadAddress() {
        return headAddress;
    }

    public void setHeadAddress(String headAddress) {
        this.headAddress = headAddress;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public Integer getRequestUserId() {
        return requestUserId;
    }

    public void setRequestUserId(Integer requestUserId) {
        this.requestUserId = requestUserId;
    }

    public String getRetext() {
        return retext;
    }

    public void setRetext(String retext) {
        this.retext = retext;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getTopCommentId() {
        return topCommentId;
    }

    public void setTopCommentId(Integer topCommentId) {
        this.topCommentId = topCommentId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
