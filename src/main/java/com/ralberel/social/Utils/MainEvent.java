/*
 * Carries an int flag as an EventBus event; the receiver decides what each value means.
 */
package com.ralberel.social.Utils;

/**
 * 我的页面的事件（EventBus）：flag 10 = 重新获取用户信息
 */
public class MainEvent {
    private int flag;

    public MainEvent(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }
}
