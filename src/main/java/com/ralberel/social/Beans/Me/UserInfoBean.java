package com.ralberel.social.Beans.Me;

/**
 * 当前用户的资料（getUserInfo 返回），全局一份，编辑页修改后写回这里。
 */
public class UserInfoBean {
    private static UserInfoBean instance = new UserInfoBean();

    private String signature;

    public static UserInfoBean getInstance() {
        return instance;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
