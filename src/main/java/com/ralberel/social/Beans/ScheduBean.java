/*
 * Holds a schedule slot with its group, leader and member text.
 */
package com.ralberel.social.Beans;

import java.io.Serializable;

public class ScheduBean implements Serializable {
    public String groupName;
    public String groupLeader;
    public Integer schedulingId;
    public String groupLeaderTel;
    public Integer groupId;
    public String leaderName;
    public String leaderTel;
    public String schedulingName;
    public Integer leaderId;

    /**
     * A single string, so any list of employees has to be packed into this one value.
     */
    public String employee;
}
