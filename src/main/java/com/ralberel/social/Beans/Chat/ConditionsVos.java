/*
 * Holds one user's recommendation settings and matching profile: who to be recommended to, the sex
 * and community choices on each side, the age range, album photos, signature and eight tag lists
 * by category. Only the scalar settings and the signature have setters; the lists and ageRange are
 * read-only here. The list getters return the live lists, so a caller edits them in place.
 */
package com.ralberel.social.Beans.Chat;

import com.ralberel.social.Beans.Me.TagBean;
import com.ralberel.social.http.PhotoAlbumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户的推荐条件和匹配资料（getConditionsByUid 返回）。
 * recommend 1 = 推荐我；sexToMe / sexToOther 0 不限、1 男、2 女；ageRange 如 "18,50"；
 * 社区、相册、签名和各分类的兴趣标签。
 */
public class ConditionsVos {
    /**
     * Boxed, unlike the other numbers, so it can be null when no value was given, and unboxing it
     * without a check throws.
     */
    private Integer recommend;
    private int sexToMe;
    private int sexToOther;
    private String ageRange;
    /**
     * The lists start empty and the signature starts as an empty string, so an instance whose
     * fields were never assigned returns empty values rather than null.
     */
    private List<ComInfoVo> commToMe = new ArrayList<>();
    private List<ComInfoVo> commToOther = new ArrayList<>();
    private List<PhotoAlbumBean> photoAlbum = new ArrayList<>();
    private String signature = "";
    private List<TagBean> sports = new ArrayList<>();
    private List<TagBean> music = new ArrayList<>();
    private List<TagBean> food = new ArrayList<>();
    private List<TagBean> movie = new ArrayList<>();
    private List<TagBean> acgn = new ArrayList<>();
    private List<TagBean> trip = new ArrayList<>();
    private List<TagBean> association = new ArrayList<>();
    private List<TagBean> personal = new ArrayList<>();

    public Integer getRecommend() {
        return recommend;
    }

    public void setRecommend(Integer recommend) {
        this.recommend = recommend;
    }

    public int getSexToMe() {
        return sexToMe;
    }

    public void setSexToMe(int sexToMe) {
        this.sexToMe = sexToMe;
    }

    public int getSexToOther() {
        return sexToOther;
    }

    public void setSexToOther(int sexToOther) {
        this.sexToOther = sexToOther;
    }

    public String getAgeRange() {
        return ageRange;
    }

    public List<ComInfoVo> getCommToMe() {
        return commToMe;
    }

    public List<ComInfoVo> getCommToOther() {
        return commToOther;
    }

    public List<PhotoAlbumBean> getPhotoAlbum() {
        return photoAlbum;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<TagBean> getSports() {
        return sports;
    }

    public List<TagBean> getMusic() {
        return music;
    }

    public List<TagBean> getFood() {
        return food;
    }

    public List<TagBean> getMovie() {
        return movie;
    }

    public List<TagBean> getAcgn() {
        return acgn;
    }

    public List<TagBean> getTrip() {
        return trip;
    }

    public List<TagBean> getAssociation() {
        return association;
    }

    public List<TagBean> getPersonal() {
        return personal;
    }
}
