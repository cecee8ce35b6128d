/*
 * Two-field holder with accessors. url defaults to the empty string rather than null, and fileId
 * defaults to 0 until it is set.
 */
package com.ralberel.social.http;

/**
 * 相册中的一张图片：上传后返回的地址和文件 id（未上传的占位为 -1）。
 */
public class PhotoAlbumBean {
    private String url = "";
    private int fileId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }
}
