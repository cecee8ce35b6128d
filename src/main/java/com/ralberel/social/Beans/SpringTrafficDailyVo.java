/*
 * Holds one enforcement day's report: enforcement id and name, department, date, car number, and
 * lists of illegal vehicles and enterprises. Every list field starts as an empty ArrayList, so
 * callers can add to it without a null check. Getters return the stored list itself, not a copy,
 * so edits through them change this object. Setters replace the reference.
 */
package com.ralberel.social.Beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpringTrafficDailyVo implements Serializable {
    public Integer enforceId;
    public String enforceName;
    /**
     * Only the department fields default to ""; the other scalars start null.
     */
    public String departmentId = "";
    public String departmentName = "";
    public String enforceDate;
    public String enforceCarNumber;


    /**
     * Has no getter or setter and is reached only through the public field.
     */
    public List<String> departments = new ArrayList<>();

    public List<IllegalVehicle> illegalVehicleList = new ArrayList<>();
    public List<IllegalEnterprise> illegalEnterpriseList = new ArrayList<>();

    public String getEnforceName() {
        return enforceName;
    }


    public void setEnforceName(String enforceName) {
        this.enforceName = enforceName;
    }

    public Integer getEnforceId() {
        return enforceId;
    }

    public void setEnforceId(Integer enforceId) {
        this.enforceId = enforceId;
    }

    public String getEnforceCarNumber() {
        return enforceCarNumber;
    }

    public void setEnforceCarNumber(String enforceCarNumber) {
        this.enforceCarNumber = enforceCarNumber;
    }

    public String getEnforceDate() {
        return enforceDate;
    }

    public void setEnforceDate(String enforceDate) {
        this.enforceDate = enforceDate;
    }

    /**
     * Returns the live list; adding to it changes this object's contents.
     */
    public List<IllegalVehicle> getIllegalVehicleList() {
        return illegalVehicleList;
    }

    /**
     * Replaces the list reference; passing null undoes the empty-list default.
     */
    public void setIllegalVehicleList(List<IllegalVehicle> illegalVehicleList) {
        this.illegalVehicleList = illegalVehicleList;
    }

    public List<IllegalEnterprise> getIllegalEnterpriseList() {
        return illegalEnterpriseList;
    }

    /**
     * Stores the given list reference as is, so later changes to the caller's list show up here
     * too.
     */
    public void setIllegalEnterpriseList(List<IllegalEnterprise> illegalEnterpriseList) {
        this.illegalEnterpriseList = illegalEnterpriseList;
    }
}
