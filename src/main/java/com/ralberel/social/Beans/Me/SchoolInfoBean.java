/*
 * Mutable education record used both to submit and to list. Most fields have a getter and a
 * setter, but userId and isDelete are write-only, and schoolLogo and verify are read-only. Code
 * and name pairs are stored separately for education and major, so setting one part of a pair
 * never updates the other.
 */
package com.ralberel.social.Beans.Me;

import java.io.Serializable;

/**
 * 用户的一条学历记录（提交与列表共用）
 */
public class SchoolInfoBean implements Serializable {

    /**
     * A boxed Integer, so it can be null. The other numeric fields are primitives that default to
     * 0.
     */
    private Integer id;
    private int userId;
    /**
     * schoolId is a String, while education and major are ints.
     */
    private String schoolId;
    private String schoolLogo;
    private String schoolName;
    /**
     * Change education and educationName together. The class does not keep them in step.
     */
    private int education;
    private String educationName;
    /**
     * As with education, the code and majorName must be updated as a pair.
     */
    private int major;
    private String majorName;
    /**
     * Both dates are plain strings. No format or order check is made here, so toTime before
     * formTime is accepted.
     */
    private String formTime;
    private String toTime;
    private String remark;
    /**
     * Write-only. No getter exposes it.
     */
    private int isDelete;
    private String certifyAddress;
    /**
     * Read-only. It defaults to 0 unless populated.
     */
    private int verify;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public String getEducationName() {
        return educationName;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public int getMajor() {
        return major;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getFormTime() {
        return formTime;
    }

    public void setFormTime(String formTime) {
        this.formTime = formTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getCertifyAddress() {
        return certifyAddress;
    }

    public void setCertifyAddress(String certifyAddress) {
        this.certifyAddress = certifyAddress;
    }

    public int getVerify() {
        return verify;
    }
}
