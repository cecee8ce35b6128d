/*
 * Write-only request body: both ids are set before sending and have no getters.
 */
package com.ralberel.social.Beans.Chat;

/**
 * 添加/删除好友的请求参数：uid 为当前用户，tid 为对方用户。
 */
public class PAddFriendBean {
    private int uid;
    private int tid;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }
}
