/*
 * Mutable query for a post or blog and its comments. It has setters only, and all fields are
 * reference types that stay null until set. Callers set just the fields a given query uses.
 */
package com.ralberel.social.Beans.Community;

/**
 * 动态/博客详情及评论查询参数（CSD/comInfo/details）
 * Gson 不输出空字段，未设置的参数不发送
 */
public class ShowDynameicCommentVo {

    /**
     * Every field is boxed, so null means "not set". Setting 0 explicitly is a real value and is
     * sent.
     */
    private Integer moduleId;
    private Integer id;
    private Integer status;
    private Integer communityDynamicId;
    private Integer type;
    private Integer topCommentId;
    /**
     * This is the only String field, and it matches the string community id carried by
     * DynamicInfoList. It can be passed on without conversion.
     */
    private String communityId;
    private Integer requestUserId;
    /**
     * If paging is needed, page and limit must both be set. Neither has a default.
     */
    private Integer page;
    private Integer limit;

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setCommunityDynamicId(Integer communityDynamicId) {
        this.communityDynamicId = communityDynamicId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setTopCommentId(Integer topCommentId) {
        this.topCommentId = topCommentId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setRequestUserId(Integer requestUserId) {
        this.requestUserId = requestUserId;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }
}
