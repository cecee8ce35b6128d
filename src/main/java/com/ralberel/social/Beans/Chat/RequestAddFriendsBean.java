/*
 * Holds one incoming friend request as returned by the server, with plain getters and setters and
 * no checks. The sender's id, name and portrait identify who sent it, and showTime is kept as
 * display text rather than parsed. isAgreeFri is an int status, so an unset value reads 0, the
 * same as not yet agreed.
 */
package com.ralberel.social.Beans.Chat;

/**
 * 新的好友请求（getLogNewFriList 返回的一条）：请求人、附言、时间，isAgreeFri 0 未同意、1 已同意。
 */
public class RequestAddFriendsBean {
    private String content;
    private int isAgreeFri;
    private String sendePortrait;
    private int senderId;
    private String senderName;
    private String showTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsAgreeFri() {
        return isAgreeFri;
    }

    public void setIsAgreeFri(int isAgreeFri) {
        this.isAgreeFri = isAgreeFri;
    }

    public String getSendePortrait() {
        return sendePortrait;
    }

    public void setSendePortrait(String sendePortrait) {
        this.sendePortrait = sendePortrait;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
