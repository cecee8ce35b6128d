/*
 * Gson-populated holder with only a getter; url stays null unless the response sets it.
 */
package com.ralberel.social.http;

/**
 * 头像上传（/client/file_service/upload）返回的地址。
 */
public class PortraitBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
