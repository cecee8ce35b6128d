/*
 * Serializable school record with getters for all fields. Code and name also have setters, so a
 * picked school can be carried whole between screens.
 */
package com.ralberel.social.Beans.DataBaseBeans;

import java.io.Serializable;

/**
 * 学校信息（学校编码、名称、可选学历编码列表，如 "1,3"），来自本地学校数据，选中后随 Intent 传递
 */
public class SchoolInfoVos implements Serializable {

    /**
     * Kept as a String, unlike the int schoolCode in UserInfo.
     */
    private String schoolCode;
    private String schoolName;
    /**
     * Getter only. Example: "1,3" split on ',' gives education codes 1 and 3.
     */
    private String education;

    public String getSchoolCode() {
        return schoolCode;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getEducation() {
        return education;
    }
}
