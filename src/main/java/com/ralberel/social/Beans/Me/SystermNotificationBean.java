/*
 * Mutable query with a user id and paging values. All three are boxed Integers that stay null
 * until set.
 */
package com.ralberel.social.Beans.Me;

/**
 * 系统通知/评论未读数请求参数：用户 id，分页页码和每页条数（未设置的不发送）。
 */
public class SystermNotificationBean {
    /**
     * Boxed, so null means "not given". Passing 0 is a real value.
     */
    private Integer uid;
    private Integer msgpage;
    private Integer climit;

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public Integer getMsgpage() {
        return msgpage;
    }

    public void setMsgpage(Integer msgpage) {
        this.msgpage = msgpage;
    }

    public Integer getClimit() {
        return climit;
    }

    public void setClimit(Integer climit) {
        this.climit = climit;
    }
}
