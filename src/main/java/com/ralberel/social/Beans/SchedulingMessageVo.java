/*
 * Holds one schedule-change message for display. It carries both sides of the swap, the leader and
 * the approval states as boxed Integers, which may be null.
 */
package com.ralberel.social.Beans;

public class SchedulingMessageVo {
    public Integer changeId;
    public Integer approveType;
    public Integer menberId;
    public Integer status;
    public Integer leaderApprove;
    public Integer targetApprove;
    public String originDate;
    public String originName;
    public String originSchedulingName;
    public String targetDate;
    public String targetName;
    public String targetSchedulingName;
    public String leaderName;
}
