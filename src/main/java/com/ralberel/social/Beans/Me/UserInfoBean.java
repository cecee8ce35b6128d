package com.ralberel.social.Beans.Me;

/**
 * 当前用户的资料（getUserInfo 返回），全局一份，编辑页修改后写回这里；
 * 聊天页另用它解析 lookIsMyFriend 返回的对方资料（id、name、mark、portrait、msg：1 好友，0 非好友）。
 */
public class UserInfoBean {
    private static UserInfoBean instance = new UserInfoBean();

    private String signature;
    private int id;
    private String name;
    private String mark;
    private String portrait;
    private String msg;

    public static UserInfoBean getInstance() {
        return instance;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
