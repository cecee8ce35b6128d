/*
 * Serializable major entry with an id and a name, ordered by name alone through compareTo so lists
 * of majors can be sorted alphabetically by character code.
 */
package com.ralberel.social.Beans.Me;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class SchoolMajorVos implements Serializable, Comparable<SchoolMajorVos> {
    private Integer id;
    /**
     * Starts as an empty string so compareTo does not meet a null name unless setMajorName is
     * given null.
     */
    private String majorName = "";

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    /**
     * Compares names character by character and returns the first difference, e.g. "b" against "a"
     * gives 98 - 97 = 1; id is ignored, so two majors with the same name compare as 0.
     */
    @Override
    public int compareTo(@NonNull SchoolMajorVos o) {
        char[] ca1 = this.getMajorName().toCharArray();
        char[] ca2 = o.getMajorName().toCharArray();
        for (int i = 0; i < Math.min(this.getMajorName().length(), o.getMajorName().length()); i++) {
            if ((int) ca1[i] != (int) ca2[i]) {
                return (int) ca1[i] - (int) ca2[i];
            }
        }
        // Reached when one name is a prefix of the other: "ab" against "abc" gives 2 - 3 = -1, so
        // the shorter name sorts first.
        return this.getMajorName().length() - o.getMajorName().length();
    }
}
