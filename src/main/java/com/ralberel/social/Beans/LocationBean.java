/*
 * Read-only code and name pair for one district, with getters and no setters.
 */
package com.ralberel.social.Beans;

/**
 * 本地省市区数据（assets/provinceBycode.json）中的区县
 */
public class LocationBean {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
