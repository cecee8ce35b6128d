/*
 * Holds one contact row: server fields for identity, display names, portrait, gender and friend
 * status, plus two fields filled on the device for display grouping and search categories. Every
 * field has a plain getter and setter with no checks, so values stay exactly as they were set.
 * This includes a null letters value for rows that were never grouped.
 */
package com.ralberel.social.Beans.Chat;

/**
 * 通讯录中的一位好友（im_service/talk/fs/list 等的列表项）。letters 为本地计算的 A~Z 分组字母，
 * sortClassType 为搜索结果的分类；msg 为 "1" 表示已是好友，"0" 表示不是。
 */
public class FriendListBean {
    private int id;
    private String name;
    /**
     * Kept beside name so a row can show the remark instead; this class does not decide which one
     * is shown.
     */
    private String mark;
    private String portrait;
    /**
     * Held as a string, so checks against "1" and "0" must be string comparisons. An unset value
     * is null, which matches neither.
     */
    private String msg;
    private int gender;
    private String constellationName;
    private String generationName;
    private String letters;
    private int sortClassType;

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

    public String getGenerationName() {
        return generationName;
    }

    public void setGenerationName(String generationName) {
        this.generationName = generationName;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public int getSortClassType() {
        return sortClassType;
    }

    public void setSortClassType(int sortClassType) {
        this.sortClassType = sortClassType;
    }
}
