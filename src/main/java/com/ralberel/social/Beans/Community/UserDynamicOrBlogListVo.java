/*
 * Mutable query for a user's posts or blogs. It has setters only, and every field is a boxed
 * Integer that stays null until set.
 */
package com.ralberel.social.Beans.Community;

/**
 * 用户动态或博客列表查询参数（CSD/comInfo/UserDynamic）
 * Gson 不输出空字段，未设置的参数不发送
 */
public class UserDynamicOrBlogListVo {

    private Integer moduleId;
    private Integer id;
    private Integer type;
    /**
     * Two separate user ids are held here. The setters do not tie one to the other, so each must
     * be set on its own.
     */
    private Integer requestUserId;
    private Integer userId;
    /**
     * Boxed, so unlike the int paging fields in PLoadingDynamicBean these have no 0 default.
     */
    private Integer page;
    private Integer limit;

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setRequestUserId(Integer requestUserId) {
        this.requestUserId = requestUserId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }
}
