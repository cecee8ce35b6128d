/*
 * Serializable pair of two strings, edname and edcode, both null until set, with plain accessors.
 */
package com.ralberel.social.Beans.Me;

import java.io.Serializable;

public class EducationInfoBean implements Serializable {

    private String edname;
    private String edcode;

    public String getEdname() {
        return edname;
    }

    public void setEdname(String edname) {
        this.edname = edname;
    }

    public String getEdcode() {
        return edcode;
    }

    public void setEdcode(String edcode) {
        this.edcode = edcode;
    }
}
