/*
 * Holds one group row. It has the same field names and "" defaults as DepartmentBean, but the two
 * types are unrelated. A cast between them fails, so values must be copied field by field.
 */
package com.ralberel.social.Beans;

import java.io.Serializable;

public class GroupBean implements Serializable {

    public String orderStr = "";
    public String sort = "";
    public String order = "";
    public String id = "";
    public String departmentJob = "";
    /**
     * Independent of pdepartmentId below; each keeps its own value.
     */
    public String pDepartmentId = "";
    public String departmentName = "";
    public String groupName = "";
    public String departmentCode = "";
    public String departmentArea = "";
    public String departmentNo = "";
    public String phone = "";
    public String departmentSort = "";
    public String createTime = "";
    public String isDelete = "";
    public String createId = "";
    public String deleteTime = "";
    public String deleteId = "";
    public String level = "";
    public String remark = "";
    public String leaderId = "";
    public String leaderName = "";
    public String parentDepartmentName = "";
    /**
     * Stored as text, so any count arithmetic needs parsing first.
     */
    public String empCount = "";
    public String pdepartmentId = "";
}
