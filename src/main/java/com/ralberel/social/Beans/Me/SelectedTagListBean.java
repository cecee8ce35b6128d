/*
 * Mutable request body holding a user id and the joined ids of the chosen tags.
 */
package com.ralberel.social.Beans.Me;

/**
 * 保存个人标签的请求参数：用户 id 和选中的标签 id（以 & 相连）。
 */
public class SelectedTagListBean {
    private int uid;
    /**
     * Example: tag ids 4, 9 and 12 give "4&9&12".
     */
    private String tids;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getTids() {
        return tids;
    }

    public void setTids(String tids) {
        this.tids = tids;
    }
}
