/*
 * Event object carrying one of the integer event codes below, an optional status flag such as PASS
 * or UNPASS, and a text content field.
 */
package com.ralberel.social.Beans.main;

public class LoginTipEvent {
    //status
    public static final String PASS = "pass";//审核通过
    public static final String UNPASS = "unpass";//审核未通过

    //msg--> 事件类型
    public static final int VERIFIED = 1; // 认证
    public static final int INFORMATION = 2;//完善资料
    public static final int CAHTFRAGMENT = 3;//聊天界面登录提示
    public static final int MEFRAGMENT = 4;//我的界面登录提示
    public static final int COMMUNITYFRAGMENT = 5;//社区列表界面登录提示
    public static final int FRIENDSREQUEST = 6;//好友请求
    public static final int UNREADNUM = 7;//未读消息
    public static final int SYSTERMNOTIFICATION = 8;//系统通知
    public static final int LIKEME = 9;//someone like me

    private Integer msg;
    private String flag;

    /**
     * Defaults to empty, so getContent returns "" unless setContent is called.
     */
    private String content = "";

    public LoginTipEvent(Integer msg) {
        this.msg = msg;
    }

    public LoginTipEvent(Integer msg, String flag) {
        this.msg = msg;
        this.flag = flag;
    }

    /**
     * Unboxes the stored Integer, so an event built with a null code throws NullPointerException
     * here.
     */
    public int getMsg() {
        return msg;
    }

    public String getFlag() {
        // The one-argument constructor leaves flag null, and callers get "" instead.
        if (flag != null) {
            return flag;
        }
        return "";
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
