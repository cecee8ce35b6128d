/*
 * Collects one enforcement outing's area, time, weather and staff, with lists of the enterprises
 * and vehicles found in violation.
 */
package com.ralberel.social.Beans;

import java.util.List;

public class EnforceDepartFirst {
    public String enforceArea; //执法区域
    public String workContent; //工作内容
    public String weather; //天气情况
    public String timeSlot; //时段
    public String date;
    public String enforceTime;
    public String enfroceDepartment;//执法部门
    public String enforceEmployee;
    public String enforceCarNumber;
    public Integer enforceCarId;

    /**
     * Both lists stay null until assigned, because no list is created here.
     */
    public List<IllegalEnterprise> illegalEnterpriseList;
    public List<IllegalVehicle> illegalVehicleList;
}
