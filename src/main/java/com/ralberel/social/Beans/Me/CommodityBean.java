/*
 * Serializable holder for one commodity's name, image URL and price, with plain accessors and no
 * validation.
 */
package com.ralberel.social.Beans.Me;

import java.io.Serializable;

public class CommodityBean implements Serializable {

    private String commodityName;
    private String commodityImageUrl;
    /**
     * Stored as a binary float, so decimal prices such as 0.1 are held only approximately and sums
     * of several prices can drift.
     */
    private float price;

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityImageUrl() {
        return commodityImageUrl;
    }

    public void setCommodityImageUrl(String commodityImageUrl) {
        this.commodityImageUrl = commodityImageUrl;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
