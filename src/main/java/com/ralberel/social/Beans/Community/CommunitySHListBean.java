/*
 * Splits CommunityinifVo entries into two lists, showCommunity and noShowCommuity, each public and
 * also reachable through accessors. The setters require ArrayList rather than any List, and both
 * fields start null.
 */
package com.ralberel.social.Beans.Community;

import java.util.ArrayList;

public class CommunitySHListBean {

    public ArrayList<CommunityinifVo> showCommunity;
    public ArrayList<CommunityinifVo> noShowCommuity;

    public ArrayList<CommunityinifVo> getShowCommunity() {
        return showCommunity;
    }

    public void setShowCommunity(ArrayList<CommunityinifVo> showCommunity) {
        this.showCommunity = showCommunity;
    }

    public ArrayList<CommunityinifVo> getNoShowCommuity() {
        return noShowCommuity;
    }

    public void setNoShowCommuity(ArrayList<CommunityinifVo> noShowCommuity) {
        this.noShowCommuity = noShowCommuity;
    }
}
