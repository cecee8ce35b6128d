/*
 * Holds one vehicle violation record behind private fields, reached only through getters and
 * setters. All fields start null. Setters store the given string with no trimming, format check or
 * validation, so a bad plate number or date passes through unchanged. The type is Serializable, so
 * instances can be written out and read back.
 */
package com.ralberel.social.Beans;

import java.io.Serializable;

public class IllegalVehicle implements Serializable {
    /**
     * Stored as plain text; nothing here parses or checks the date.
     */
    private String illegalDate;
    /**
     * 车辆类型
     */
    private String vehicleType;
    /**
     * 车牌号
     */
    private String vehicleNumber;
    /**
     * 驾驶人
     */
    private String driverName;
    /**
     * 非法内容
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
     * Returns null until setIllegalDate is called.
     */
    public String getIllegalDate() {
        return illegalDate;
    }

    public void setIllegalDate(String illegalDate) {
        this.illegalDate = illegalDate;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    /**
     * Stores the plate exactly as given, with no case or spacing normalisation.
     */
    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getIllegalContent() {
        return illegalContent;
    }

    public void setIllegalContent(String illegalContent) {
        this.illegalContent = illegalContent;
    }

    /**
     * Returns the stored text, not a boolean, so callers must compare strings.
     */
    public String getSeized() {
        return seized;
    }

    /**
     * Accepts any string, null included, replacing the previous value.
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
     * Overwrites any earlier remark outright rather than appending to it.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }
}
