/*
 * Keeps one shared profile object in a static field. getInstance() returns it, and
 * getInstance(UserInfoBean) swaps in another object, so any reference taken before a swap keeps
 * the old data. Setters change the shared object in place. tel, ifCertify, gender, the name
 * fields, birth and both lists have getters only, so they change only when the whole instance is
 * replaced.
 */
package com.ralberel.social.Beans.Me;

import com.ralberel.social.http.PhotoAlbumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前用户的资料（getUserInfo 返回），全局一份，编辑页修改后写回这里；
 * 聊天页另用它解析 lookIsMyFriend 返回的对方资料（id、name、mark、portrait、msg：1 好友，0 非好友）。
 * 性别：0 女，1 男（实名认证前未知）；ifCertify：0 未认证，1 已认证，2 未通过，3 审核中；learningStage：0 未毕业，1 已毕业。
 */
public class UserInfoBean {
    /**
     * Created eagerly, so getInstance() returns an empty profile before any data arrives.
     */
    private static UserInfoBean instance = new UserInfoBean();

    private String signature;
    private int id;
    private String name;
    private String mark;
    private String portrait;
    private String msg;
    private String tel;
    private int ifCertify;
    /**
     * -1 marks unknown. It lies outside the documented 0 and 1.
     */
    private int gender = -1;
    private String constellationName;
    private String generationName;
    /**
     * truename and birth start as empty strings rather than null on the default instance.
     */
    private String truename = "";
    private String birth = "";
    private String usualAddr;
    /**
     * -1 means not set. It lies outside the documented 0 and 1.
     */
    private int learningStage = -1;
    /**
     * The lists start empty on the default instance. The getters return the stored list itself, so
     * edits through them change the shared profile.
     */
    private List<PhotoAlbumBean> photoAlbum = new ArrayList<>();
    private List<TagBean> tags = new ArrayList<>();

    /**
     * Returns whichever object is current. Its identity changes after a swap, so keeping the
     * result long-term can leave stale data.
     */
    public static UserInfoBean getInstance() {
        return instance;
    }

    /** 换成服务器新返回的资料 */
    public static UserInfoBean getInstance(UserInfoBean userInfoBean) {
        // Stores the given object as the shared profile without copying it. Any null fields it
        // carries replace the defaults declared above.
        instance = userInfoBean;
        return instance;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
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

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTel() {
        return tel;
    }

    public int getIfCertify() {
        return ifCertify;
    }

    public int getGender() {
        return gender;
    }

    public String getConstellationName() {
        return constellationName;
    }

    public String getGenerationName() {
        return generationName;
    }

    public String getTruename() {
        return truename;
    }

    public String getBirth() {
        return birth;
    }

    public String getUsualAddr() {
        return usualAddr;
    }

    public void setUsualAddr(String usualAddr) {
        this.usualAddr = usualAddr;
    }

    public int getLearningStage() {
        return learningStage;
    }

    public void setLearningStage(int learningStage) {
        this.learningStage = learningStage;
    }

    public List<PhotoAlbumBean> getPhotoAlbum() {
        return photoAlbum;
    }

    public List<TagBean> getTags() {
        return tags;
    }
}
