/*
 * Read-only record of one received comment or like. It has getters and no setters, holding display
 * text and the ids that locate the post.
 */
package com.ralberel.social.Beans.Me;

/**
 * 收到的评论/点赞（CSD/News/getCommentlist 返回的一条）：评论者、内容、帖子首图和所在帖子。
 */
public class SystemInforLRBean {
    private String content;
    private String fileFirst;
    private String portrait;
    private String showTime;
    private String userName;
    /**
     * communityId is a String, while dynamicId and moduleId are ints. The ints default to 0 when
     * absent.
     */
    private String communityId;
    private int dynamicId;
    private int moduleId;

    public String getContent() {
        return content;
    }

    public String getFileFirst() {
        return fileFirst;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public int getModuleId() {
        return moduleId;
    }
}
