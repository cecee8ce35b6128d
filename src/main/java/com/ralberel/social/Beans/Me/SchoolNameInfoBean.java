/*
 * Read-only wrapper around one school name, with a getter and no setter.
 */
package com.ralberel.social.Beans.Me;

/**
 * 学校名称选项
 */
public class SchoolNameInfoBean {

    private String sname;

    public String getSname() {
        return sname;
    }
}
