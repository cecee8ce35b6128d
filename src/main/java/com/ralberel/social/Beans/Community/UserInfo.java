/*
 * Request body for joining by code. It has setters only, and all fields are primitive ints, so any
 * field left unset is 0.
 */
package com.ralberel.social.Beans.Community;

/**
 * 根据编码加入小区的请求内容（AddCommunityByCodeModel）。
 */
public class UserInfo {
    private int useId;
    /**
     * Stored as a plain int. The setter accepts any value.
     */
    private int isTrue;
    /**
     * This is an int here, while SchoolInfoVos keeps schoolCode as a String, so moving a value
     * between them needs parsing.
     */
    private int schoolCode;
    private int page;
    private int limit;

    public void setUseId(int useId) {
        this.useId = useId;
    }

    public void setIsTrue(int isTrue) {
        this.isTrue = isTrue;
    }

    public void setSchoolCode(int schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
