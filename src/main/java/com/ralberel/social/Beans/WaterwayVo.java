/*
 * Holds one waterway patrol's details, with three separate lists of check results.
 */
package com.ralberel.social.Beans;

import java.util.List;

public class WaterwayVo {
    public String enforceTraffic;
    public String address;
    public String checkShip;
    public String driveMileage;
    public String checkContent;
    public String checkMileage;
    public String wharfName;
    public String time;

    /**
     * These three lists are null until assigned, because none is created here.
     */
    public List<WaterwayCheckResult> waterWayResult;
    public List<WaterwayCheckResult> channelResult;
    public List<WaterwayCheckResult> portResult;
}
