/*
 * Carries an int verify flag together with a list of community entries and a list of
 * CommunityDynamicInfoBean items. verify defaults to 0 and both lists default to null until set.
 */
package com.ralberel.social.Beans.Community;

import java.util.List;

public class CommunityDynamicVo {

    private int verify;
    public List<CommunityinifVo> community;
    private List<CommunityDynamicInfoBean> list;
    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    public List<CommunityinifVo> getCommunity() {
        return community;
    }

    public void setCommunity(List<CommunityinifVo> community) {
        this.community = community;
    }

    public List<CommunityDynamicInfoBean> getList() {
        return list;
    }

    public void setList(List<CommunityDynamicInfoBean> list) {
        this.list = list;
    }
}
