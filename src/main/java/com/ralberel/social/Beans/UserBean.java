/*
 * Holds a user's id, account and leader flag as strings.
 */
package com.ralberel.social.Beans;

public class UserBean {
    public String id = "";
    public String account = "";
    /**
     * A String here, while PersonBean keeps isLeader as an int.
     */
    public String isLeader = "";
}
