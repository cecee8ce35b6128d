/*
 * Gathers several lists for a community view: community entries, dynamic items, blog items and
 * module information. The fields differ in visibility (community public, the two info lists
 * private, moduleInfo package-private) but all have accessors, and each list stays null until its
 * setter is called.
 */
package com.ralberel.social.Beans.Community;

import java.util.List;

public class CommunityCBList {
    public List<CommunityinifVo> community;

    private List<DynamicInfoList> dynamicInfoList;

    /**
     * Blog items reuse DynamicInfoList as their element type, the same as dynamicInfoList, so the
     * two lists hold one shape of data.
     */
    private List<DynamicInfoList> blogInfoList;

    List<ModuleInfo> moduleInfo;

    public List<ModuleInfo> getModuleInfo() {
        return moduleInfo;
    }

    public void setModuleInfo(List<ModuleInfo> moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    public List<CommunityinifVo> getCommunity() {
        return community;
    }

    public void setCommunity(List<CommunityinifVo> community) {
        this.community = community;
    }

    public List<DynamicInfoList> getDynamicInfoList() {
        return dynamicInfoList;
    }

    public void setDynamicInfoList(List<DynamicInfoList> dynamicInfoList) {
        this.dynamicInfoList = dynamicInfoList;
    }

    public List<DynamicInfoList> getBlogInfoList() {
        return blogInfoList;
    }

    public void setBlogInfoList(List<DynamicInfoList> blogInfoList) {
        this.blogInfoList = blogInfoList;
    }
}
