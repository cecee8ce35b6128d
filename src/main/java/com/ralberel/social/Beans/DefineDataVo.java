/*
 * Carries one user's filled-in data for a template on a given date and department, with its field
 * values.
 */
package com.ralberel.social.Beans;

import java.util.List;

public class DefineDataVo {
    public String userId;
    public String userName;
    public String date;
    public String departmentName;
    public String departmentId;
    public String enDataId;
    public String templateName;
    public String templateId;
    /**
     * Boxed Integer, so it may be null, while every other scalar here is text.
     */
    public Integer groupId;

    public List<DailyField> dailyFieldList;
}
