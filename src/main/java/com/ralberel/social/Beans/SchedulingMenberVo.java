/*
 * Pairs a schedule date, id and name with the employees assigned to it.
 */
package com.ralberel.social.Beans;

import java.util.List;

public class SchedulingMenberVo {
    public List<EmployeeBean> employeeVos;
    public String menberId;
    public String schedulingDate;
    public Integer schedulingId;
    public String schedulingName;
}
