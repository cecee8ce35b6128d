/*
 * Read-only pair of a numeric module id and its display name, with getters and no setters.
 */
package com.ralberel.social.Beans.Community;

/**
 * 社区模块（栏目）
 */
public class ModuleInfo {

    private int id;
    private String communityServiceName;    //模块名称

    public int getId() {
        return id;
    }

    public String getCommunityServiceName() {
        return communityServiceName;
    }
}
