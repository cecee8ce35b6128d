/*
 * Describes a one-sided shift replacement, for a group or a single person.
 */
package com.ralberel.social.Beans;

public class SchedulingReplaceVo {
    public String originDate;
    public String targetEmployeeId;
    public String originEmployeeId;
    public String leaderId;
    public Integer schedulingId;
    public String groupId;
    /**
     * Text, not a boolean, so callers compare its string value.
     */
    public String isGroup;
}
