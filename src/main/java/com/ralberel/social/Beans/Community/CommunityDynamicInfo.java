/*
 * Write-only request body for a page of circle dynamics. The int fields default to 0 and are still
 * written to the JSON when never set, unlike the boxed fields in CommunityDynamicInfoBean.
 */
package com.ralberel.social.Beans.Community;

/**
 * 圈子动态列表的请求参数，由 Gson 转成 JSON 发送。
 */
public class CommunityDynamicInfo {

    private int requestUserId;
    private int id;
    private int page;
    private int limit;
    private String mark;

    public void setRequestUserId(int requestUserId) {
        this.requestUserId = requestUserId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }
}
