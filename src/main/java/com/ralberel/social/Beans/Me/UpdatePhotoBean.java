/*
 * Mutable request body pairing a user id with the album as one text value.
 */
package com.ralberel.social.Beans.Me;

/**
 * 更新相册的请求参数：用户 id 和相册（PhotoAlbumBean 列表的 JSON 文本）。
 */
public class UpdatePhotoBean {
    private int uid;
    /**
     * This is a string, not a list. The album must be serialized to JSON text before it is set
     * here.
     */
    private String photoAlbum;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPhotoAlbum() {
        return photoAlbum;
    }

    public void setPhotoAlbum(String photoAlbum) {
        this.photoAlbum = photoAlbum;
    }
}
