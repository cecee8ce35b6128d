/*
 * Mutable login result with both tokens, the user's id, name, phone, portrait, certification state
 * and raw album data. Every field has a getter and a setter. After login, callers read these
 * values and convert the album into a typed list.
 */
package com.ralberel.social.Beans.main;

/**
 * 验证码登录成功后返回的用户信息。photoAlbum 为相册列表，原样保存后再转成 PhotoAlbumBean 列表。
 */
public class VerifyCodeBean {
    private String token;
    /**
     * A second token is kept apart from token. The two are read and set separately.
     */
    private String ryToken;
    private int id;
    private String name;
    private String tel;
    /**
     * Typed as Object, so any JSON shape is accepted. Callers must check its runtime type, or
     * serialize it again, before turning it into PhotoAlbumBean items.
     */
    private Object photoAlbum;
    /**
     * A primitive int that defaults to 0, which UserInfoBean documents as not certified.
     */
    private int ifCertify;
    private String portrait;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRyToken() {
        return ryToken;
    }

    public void setRyToken(String ryToken) {
        this.ryToken = ryToken;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public Object getPhotoAlbum() {
        return photoAlbum;
    }

    public void setPhotoAlbum(Object photoAlbum) {
        this.photoAlbum = photoAlbum;
    }

    public int getIfCertify() {
        return ifCertify;
    }

    public void setIfCertify(int ifCertify) {
        this.ifCertify = ifCertify;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
