/*
 * Carries an education record's id and address, mapped by Gson to the JSON keys "id" and
 * "address".
 */
package com.ralberel.social.Beans.Me;

import com.google.gson.annotations.SerializedName;

public class UpdateEducAddressBean {
    @SerializedName("id")
    private int EducId;
    @SerializedName("address")
    private String EducAddress;

    public int getEducId() {
        return EducId;
    }

    /**
     * Takes an Integer but stores it in an int, so null throws NullPointerException on unboxing.
     */
    public void setEducId(Integer educId) {
        EducId = educId;
    }

    public String getEducAddress() {
        return EducAddress;
    }

    public void setEducAddress(String educAddress) {
        EducAddress = educAddress;
    }
}
