/*
 * Read-only wrapper around one major name, with a getter and no setter.
 */
package com.ralberel.social.Beans.Me;

/**
 * 专业选项
 */
public class MajorInfoBean {

    private String majorName;

    public String getMajorName() {
        return majorName;
    }
}
