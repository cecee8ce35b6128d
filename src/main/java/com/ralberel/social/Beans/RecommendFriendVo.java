/*
 * Mutable card for one recommended user, holding identity, display text, a photo album, a general
 * tag list and eight category tag lists. Every field has a getter and a setter. Each list setter
 * stores the given reference without copying, so later changes to that list show through this
 * object.
 */
package com.ralberel.social.Beans;

import com.ralberel.social.Beans.Me.TagBean;
import com.ralberel.social.http.PhotoAlbumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐卡片上的一位用户（recommend_service/recommend/ 的列表项）。idex 为分页游标。
 */
public class RecommendFriendVo {
    /**
     * The user's id. idex is a separate field, so paging code must read getIdex(), not getId().
     */
    private int id;
    private int idex;
    private String name;
    private String portrait;
    /**
     * Stored as a plain int with no derivation from a birth date.
     */
    private int age;
    /**
     * Defaults to 0 when unset. UserInfoBean starts gender at -1 instead.
     */
    private int gender;
    private String constellationName;
    private String communityName;
    private String signature;
    /**
     * Only photoAlbum starts as an empty list. tags and the eight category lists start null and
     * need a null check.
     */
    private List<PhotoAlbumBean> photoAlbum = new ArrayList<>();
    /**
     * tags is declared as List, but the category lists below are ArrayList, so their setters need
     * an ArrayList.
     */
    private List<TagBean> tags;
    /**
     * Each category list holds TagBean items and stays null unless set.
     */
    private ArrayList<TagBean> sports;
    private ArrayList<TagBean> music;
    private ArrayList<TagBean> food;
    private ArrayList<TagBean> movie;
    private ArrayList<TagBean> acgn;
    private ArrayList<TagBean> trip;
    private ArrayList<TagBean> association;
    private ArrayList<TagBean> personal;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIdex() {
        return idex;
    }

    public void setIdex(int idex) {
        this.idex = idex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getConstellationName() {
        return constellationName;
    }

    public void setConstellationName(String constellationName) {
        this.constellationName = constellationName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<PhotoAlbumBean> getPhotoAlbum() {
        return photoAlbum;
    }

    /**
     * Replaces the reference, so passing null drops the empty-list default.
     */
    public void setPhotoAlbum(List<PhotoAlbumBean> photoAlbum) {
        this.photoAlbum = photoAlbum;
    }

    public List<TagBean> getTags() {
        return tags;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    public ArrayList<TagBean> getSports() {
        return sports;
    }

    public void setSports(ArrayList<TagBean> sports) {
        this.sports = sports;
    }

    public ArrayList<TagBean> getMusic() {
        return music;
    }

    public void setMusic(ArrayList<TagBean> music) {
        this.music = music;
    }

    public ArrayList<TagBean> getFood() {
        return food;
    }

    public void setFood(ArrayList<TagBean> food) {
        this.food = food;
    }

    public ArrayList<TagBean> getMovie() {
        return movie;
    }

    public void setMovie(ArrayList<TagBean> movie) {
        this.movie = movie;
    }

    public ArrayList<TagBean> getAcgn() {
        return acgn;
    }

    public void setAcgn(ArrayList<TagBean> acgn) {
        this.acgn = acgn;
    }

    public ArrayList<TagBean> getTrip() {
        return trip;
    }

    public void setTrip(ArrayList<TagBean> trip) {
        this.trip = trip;
    }

    public ArrayList<TagBean> getAssociation() {
        return association;
    }

    public void setAssociation(ArrayList<TagBean> association) {
        this.association = association;
    }

    public ArrayList<TagBean> getPersonal() {
        return personal;
    }

    public void setPersonal(ArrayList<TagBean> personal) {
        this.personal = personal;
    }
}
