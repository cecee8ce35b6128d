/*
 * Mutable pair of notice text and display time. showTime is a ready string, so no date parsing
 * happens here.
 */
package com.ralberel.social.Beans.Me;

/**
 * 系统通知（getLogSystemList 返回的一条）：内容和显示时间。
 */
public class SystemInformationBean {
    private String content;
    private String showTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }
}
