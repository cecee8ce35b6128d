/*
 * Holds an event message fixed at construction and an optional community model string, which stays
 * null until its setter is called.
 */
package com.ralberel.social.Beans.main;

public class FirstEvent {
    private String msg;
    private String communityModel;

    public FirstEvent(String msg) {
        this.msg = msg;
    }

    public void setCommunityModel(String communityModel) {
        this.communityModel = communityModel;
    }

    public String getMsg() {
        return msg;
    }

    public String getCommunityModel() {
        return communityModel;
    }
}
