/*
 * Mutable request body to set a friend's remark name. It holds the user's id, the friend's id and
 * the new name.
 */
package com.ralberel.social.Beans.main;

/**
 * 设置好友备注的请求参数。
 */
public class RequestMarkBean {
    private int uid;
    /**
     * fid identifies the friend whose remark changes, and uid identifies the user making the
     * change.
     */
    private int fid;
    private String name;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
