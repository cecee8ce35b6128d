/*
 * Groups three lists, of EducationInfoBean, MajorInfoBean and SchoolNameInfoBean items, under the
 * keys educ, major and school. Each list is null until its setter is called; the class itself does
 * not implement Serializable.
 */
package com.ralberel.social.Beans.Me;

import java.util.List;

public class SchooSelectedInfoBean {
    private List<EducationInfoBean> educ;
    private List<MajorInfoBean> major;
    private List<SchoolNameInfoBean> school;

    public List<EducationInfoBean> getEduc() {
        return educ;
    }

    public void setEduc(List<EducationInfoBean> educ) {
        this.educ = educ;
    }

    public List<MajorInfoBean> getMajor() {
        return major;
    }

    public void setMajor(List<MajorInfoBean> major) {
        this.major = major;
    }

    public List<SchoolNameInfoBean> getSchool() {
        return school;
    }

    public void setSchool(List<SchoolNameInfoBean> school) {
        this.school = school;
    }
}
