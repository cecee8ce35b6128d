/*
 * Read-only province node with a code, a name and its city list. There are getters only.
 */
package com.ralberel.social.Beans.Me;

import com.ralberel.social.Beans.CityBean;
import java.util.List;

/**
 * 本地省市区数据（assets/provinceBycode.json）中的省份（下辖地级市）
 */
public class ProvinceBean {

    private String code;
    private String name;
    /**
     * Null until it is populated, so check it before iterating.
     */
    private List<CityBean> beans;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getBeans() {
        return beans;
    }
}
