/*
 * Holds a user's certificate, phone, job and boxed id.
 */
package com.ralberel.social.Beans;

import java.io.Serializable;

public class UserVoBean implements Serializable {
    public String cert;
    public String phone;
    public String job;
    public Integer id;
}
