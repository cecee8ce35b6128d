/*
 * Request body for a new post, with target communities, text, image address, author, module and a
 * named or anonymous flag. It has setters only, and each setter stores its argument without any
 * check.
 */
package com.ralberel.social.Beans.Community;

/**
 * 发布社区动态的请求参数（CSD/comInfo/create），由 Gson 转成 JSON 发送。
 */
public class CommunityPublishBean {

    /**
     * Example: sharing to communities 3 and 7 gives "3,7".
     */
    private String communityIds;    //分享到的社区id，逗号分隔
    private String content;
    private String fileAddress;     //图片地址
    /**
     * userId and moduleId are primitive ints, so if they are never set they go out as 0.
     */
    private int userId;
    private int moduleId;
    /**
     * The setter stores any int as given, even values other than 0 and 1.
     */
    private int addWay;             //0 匿名，1 实名

    public void setCommunityIds(String communityIds) {
        this.communityIds = communityIds;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFileAddress(String fileAddress) {
        this.fileAddress = fileAddress;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public void setAddWay(int addWay) {
        this.addWay = addWay;
    }
}
