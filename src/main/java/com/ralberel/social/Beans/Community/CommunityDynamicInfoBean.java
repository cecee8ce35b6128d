/*
 * Serves both as a request body and as a list element, so each request sets only the fields it
 * needs, and only id and communityId can be read back. All numbers are boxed Integers, so an unset
 * field stays null and is left out of the JSON rather than being sent as 0. The same holds for the
 * two strings.
 */
package com.ralberel.social.Beans.Community;

/**
 * 社区动态：查询/发布/取消点赞的请求参数，也是动态列表的元素
 * Gson 不输出空字段，未设置的参数不发送
 */
public class CommunityDynamicInfoBean {

    private Integer id;
    private Integer useId;
    private Integer requestUserId;
    private Integer type;
    private Integer communityId;
    private Integer moduleId;
    private Integer page;
    private Integer limit;
    private String content;
    private String fileAddress;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUseId(Integer useId) {
        this.useId = useId;
    }

    public void setRequestUserId(Integer requestUserId) {
        this.requestUserId = requestUserId;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Integer communityId) {
        this.communityId = communityId;
    }

    public void setModuleId(Integer moduleId) {
        this.moduleId = moduleId;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setlimit(Integer limit) {
        this.limit = limit;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileAddress(String fileAddress) {
        this.fileAddress = fileAddress;
    }
}
