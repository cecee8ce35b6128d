/*
 * Mutable request body holding a user id and an optional token.
 */
package com.ralberel.social.Beans.main;

/**
 * 好友列表 / 更新 token 的请求参数。token 为空时不序列化。
 */
public class PFriendListBean {
    private int uid;
    /**
     * This field stays null unless set. uid is a primitive and is 0 if unset.
     */
    private String token;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
