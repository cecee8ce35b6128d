/*
 * Single-field request body carrying the user id, which stays 0 until setUserId is called.
 */
package com.ralberel.social.Beans.Chat;

/**
 * 推荐接口的请求参数：用户 id。
 */
public class RecommendFriendBean {
    private int userId;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
