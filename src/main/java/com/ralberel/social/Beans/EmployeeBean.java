package com.ralberel.social.Beans;

import java.io.Serializable;

/**
 * Holds an employee's profile as public fields that start null, apart from the two ints.
 */
public class EmployeeBean implements Serializable {
    public String id;
    public String name;
    public String headImg;
    public String job;
    public String certType;
    public String certNumber;
    public String validity;
    public String issueDate;
    public String departmentId;
    public String appAccount;
    /**
     * Primitive int, so it reads 0 when unset, just like isLeader.
     */
    public int gender;
    public int isLeader;
    /**
     * Typed as Object, so it can hold any shape and readers must cast it.
     */
    public Object enDepartmentServiceList;
    public String remark;
    public String political;
    public String phone;
    public String formation;
}
