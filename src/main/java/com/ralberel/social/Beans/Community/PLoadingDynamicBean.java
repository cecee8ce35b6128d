/*
 * Request body for paging through posts. It has setters only, and each field is a primitive int
 * that defaults to 0.
 */
package com.ralberel.social.Beans.Community;

/**
 * 刷新/加载更多动态的请求参数（CSD/comInfo/updatings），由 Gson 转成 JSON 发送。
 * type 0 刷新（id 为 0），type 1 加载比 id 更早的动态。
 */
public class PLoadingDynamicBean {

    private int requestUserId;
    /**
     * Example: the first load sends type 0 with id 0. Loading more sends type 1 with the id of the
     * oldest shown post, say 120, to fetch posts older than 120.
     */
    private int type;
    private int id;
    private int communityId;
    /**
     * Any of page, limit or moduleId left unset goes out as 0, not as absent.
     */
    private int page;
    private int limit;
    private int moduleId;

    public void setRequestUserId(int requestUserId) {
        this.requestUserId = requestUserId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }
}
