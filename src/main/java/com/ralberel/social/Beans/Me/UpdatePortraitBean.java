/*
 * Write-only request body with setters and no getters. The portrait address is set after the image
 * is uploaded.
 */
package com.ralberel.social.Beans.Me;

/**
 * 更新头像（im_service/talk/user/updatePortrait）的参数：用户 id 和上传后的头像地址。
 */
public class UpdatePortraitBean {
    private int uid;
    private String portrait;

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
