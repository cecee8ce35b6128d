/*
 * Describes a shift swap between two employees: origin and target dates, schedules and the
 * approving leader.
 */
package com.ralberel.social.Beans;

public class SchedulingChangeVo {
    public String originDate;
    public String targetDate;
    public String leaderId;
    public String originEmployeeId;
    public String targetEmployeeId;
    public Integer originScheduleId;
    public Integer targetScheduleId;
}
