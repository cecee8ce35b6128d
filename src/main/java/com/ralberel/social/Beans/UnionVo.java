/*
 * Holds one union participant's number, name and department.
 */
package com.ralberel.social.Beans;

public class UnionVo {
    public String number;
    public String name;
    public String department;
}
