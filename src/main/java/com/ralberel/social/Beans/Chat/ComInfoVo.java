/*
 * Simple holder for one community option in the recommendation settings. isSelect is an int flag
 * rather than a boolean, and it reads 0 when unset, which is not the selected value 1.
 */
package com.ralberel.social.Beans.Chat;

/**
 * 推荐条件中的一个社区：社区 id、名称、是否选中（1 选中）。
 */
public class ComInfoVo {
    private int communityId;
    private String communityName;
    private int isSelect;

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
