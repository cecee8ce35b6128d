/*
 * Delivery address used for listing, adding and editing. The class exposes setters for every
 * editable field. id has only a getter, and areaCode and creater have only setters.
 */
package com.ralberel.social.Beans.Me;

import java.io.Serializable;

/**
 * 收货地址（地址库列表、添加和修改共用；id 由服务器分配）
 */
public class AddressInfoBean implements Serializable {

    /**
     * A boxed Integer with no setter, so an address built on the client keeps a null id.
     */
    private Integer id;
    private String name;//收货人
    private String tel;//联系电话
    private String area;//所在地区
    /**
     * Write-only. The code is sent, but nothing here reads it back.
     */
    private String areaCode;//地区码
    private String exactAddr;//详细地址
    /**
     * A primitive int, so an unset address is 0. By the field's own note, only 1 marks the
     * default.
     */
    private int selected;//1 = 默认地址
    /**
     * Boxed and write-only. It stays null unless set.
     */
    private Integer creater;//添加人

    public Integer getId() {
        return id;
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getExactAddr() {
        return exactAddr;
    }

    public void setExactAddr(String exactAddr) {
        this.exactAddr = exactAddr;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setCreater(Integer creater) {
        this.creater = creater;
    }
}
