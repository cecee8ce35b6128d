/*
 * Maps each request type to its server path, which TypeUtil appends to the base URL.
 */
package com.ralberel.social.NetWork;

public enum Api {

    Login("/sms/sendCode"),
    getregister("/sms/register");

    public String path;

    Api(String path) {
        this.path = path;
    }


}
