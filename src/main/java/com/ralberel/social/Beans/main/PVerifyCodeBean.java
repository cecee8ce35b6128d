/*
 * Mutable request body pairing a phone number with the code the user entered.
 */
package com.ralberel.social.Beans.main;

/**
 * 验证码登录/注册的请求参数。
 */
public class PVerifyCodeBean {
    private String tel;
    /**
     * The code is held as a String, so a code such as "0123" keeps its leading zero.
     */
    private String code;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
