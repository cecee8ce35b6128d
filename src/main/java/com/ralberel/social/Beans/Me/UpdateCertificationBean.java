/*
 * Mutable request body holding a user id with a real name and an ID card number as plain strings.
 * The class checks the format of neither.
 */
package com.ralberel.social.Beans.Me;

/**
 * 实名认证的请求参数：用户 id、真实姓名、身份证号。
 */
public class UpdateCertificationBean {
    private int uid;
    private String name;
    private String idcard;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
