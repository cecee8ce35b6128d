/*
 * Holds one overloaded vehicle check as strings. Weights, limit and axle count are text, so any
 * comparison needs parsing first.
 */
package com.ralberel.social.Beans;

public class OverLoadVo {
    public String address;
    public String belongsCompany;
    public String businessNo;
    public String remark;
    public String limit;
    public String allWeight;
    public String carNumber;
    public String axleNumber;
    public String driverNo;
    public String name;
    public String range;
    public String weight;
}
