/*
 * Getter-only holder for one city: its code, its name and the LocationBean list beneath it. It has
 * no setters or constructor, so its fields are set when the JSON is parsed.
 */
package com.ralberel.social.Beans;

import java.util.List;

/**
 * 本地省市区数据（assets/provinceBycode.json）中的地级市（下辖区县）
 */
public class CityBean {

    private String code;
    private String name;
    private List<LocationBean> beans;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<LocationBean> getBeans() {
        return beans;
    }
}
