/*
 * Mutable request body holding a phone number and an optional user id.
 */
package com.ralberel.social.Beans.main;

/**
 * 发送验证码 / 按手机号查找用户的请求参数。uid 为空时不序列化。
 */
public class PSendCodeBean {
    private String tel;
    /**
     * Boxed, so it can stay null. Only set it when the request needs a user id.
     */
    private Integer uid;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }
}
