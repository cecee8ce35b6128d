/*
 * Describes one community. Implementing Serializable lets the whole object travel as one extra.
 * Most fields have a getter and a setter, but cityName is write-only, and isVerify and mold are
 * read-only.
 */
package com.ralberel.social.Beans.Community;

import java.io.Serializable;

/**
 * 社区信息
 */
public class CommunityinifVo implements Serializable {

    private int id;
    private String communityName;    //社区名称
    private String cityName;    //城市名称
    private String areaCode;    //地区编码
    /**
     * The setter does not limit this field to the two documented values.
     */
    private int isShow;    //0 显示，1 隐藏
    /**
     * Boxed so that an absent value can stay null. Unboxing getIsVerify() into an int throws
     * NullPointerException when it is null.
     */
    private Integer isVerify;    //认证状态，可能为空
    private int mold;    //社区类型
    /**
     * Nullable like isVerify. Compare it against null before treating it as a number.
     */
    private Integer position;    //可能为空

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public Integer getIsVerify() {
        return isVerify;
    }

    public int getMold() {
        return mold;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
