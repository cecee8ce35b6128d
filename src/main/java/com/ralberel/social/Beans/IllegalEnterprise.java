/*
 * Holds one enterprise violation record behind private fields, each reached only through its
 * getter and setter. Every field starts null. Setters store the given value as is, with no
 * trimming or validation. The type is Serializable, so instances can be written out and read back
 * whole.
 */
package com.ralberel.social.Beans;

import java.io.Serializable;

public class IllegalEnterprise implements Serializable {

    /**
     * Kept as text; no date format is checked or enforced here.
     */
    private String illegalDate;
    /**
     * 企业名称
     */
    private String companyName;
    /**
     * 违法类型
     */
    private String illegalType;
    /**
     * 违法内容
     */
    private String illegalContent;
    /**
     * 已立案
     */
    private String seized;
    /**
     * 违法地址
     */
    private String illegalAddress;
    /**
     * 备注
     */
    private String remark;

    /**
     * Returns null if setIllegalDate was never called.
     */
    public String getIllegalDate() {
        return illegalDate;
    }

    public void setIllegalDate(String illegalDate) {
        this.illegalDate = illegalDate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getIllegalType() {
        return illegalType;
    }

    public void setIllegalType(String illegalType) {
        this.illegalType = illegalType;
    }

    public String getIllegalContent() {
        return illegalContent;
    }

    public void setIllegalContent(String illegalContent) {
        this.illegalContent = illegalContent;
    }

    /**
     * Returns the stored text as is, not a boolean, so callers compare the string themselves.
     */
    public String getSeized() {
        return seized;
    }

    /**
     * Accepts any string, null included, and overwrites the previous value.
     */
    public void setSeized(String seized) {
        this.seized = seized;
    }

    public String getIllegalAddress() {
        return illegalAddress;
    }

    public void setIllegalAddress(String illegalAddress) {
        this.illegalAddress = illegalAddress;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Overwrites any earlier remark outright; it does not append.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
