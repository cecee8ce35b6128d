/*
 * Holds a person account row as public fields. All fields are strings defaulting to "", except
 * isLeader.
 */
package com.ralberel.social.Beans;

public class PersonBean {
    public String appAccount = "";
    public String appPassword = "";
    public String createId = "";
    public String createTime = "";
    public String departmentId = "";
    public String gender = "";
    public String id = "";
    public String isDelete = "";
    /**
     * An int starting at 0, while gender next to it is a String.
     */
    public int isLeader = 0;
    public String job = "";
    public String name = "";
}
