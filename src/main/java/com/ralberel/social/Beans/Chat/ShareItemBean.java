/*
 * Immutable pair of a label and an icon resource id, set once in the constructor with no setters.
 */
package com.ralberel.social.Beans.Chat;

/**
 * 分享面板上的一项：名称和图标资源。
 */
public class ShareItemBean {
    private String shareName;
    private int icon;

    public ShareItemBean(String shareName, int icon) {
        this.shareName = shareName;
        this.icon = icon;
    }

    public String getShareName() {
        return shareName;
    }

    public int getIcon() {
        return icon;
    }
}
