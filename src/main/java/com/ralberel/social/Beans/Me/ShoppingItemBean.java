package com.ralberel.social.Beans.Me;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable entry for one store in a shopping list or order, holding the store name and icon
 * URL, selection flag, price, amount, pay and order status, and the CommodityBean items bought
 * from that store. All numeric flags are boxed Integers, so they are null until set, while price
 * is a primitive float that defaults to 0. Nothing here derives price or amount from the commodity
 * list; callers must set them separately and keep them consistent.
 */
public class ShoppingItemBean implements Serializable {

    private String shopStoreName;
    private Integer isSelected;
    private String storeImageIconUrl;
    private float price;
    private Integer amount;
    private Integer payStatus;
    private Integer orderFormStatus;
    /**
     * Starts as an empty ArrayList so getCommodityBeans can be iterated or added to without a null
     * check; setCommodityBeans swaps in the given list itself, and passing null removes that
     * guarantee.
     */
    private List<CommodityBean> commodityBeans = new ArrayList<>();

    public String getShopStoreName() {
        return shopStoreName;
    }

    public void setShopStoreName(String shopStoreName) {
        this.shopStoreName = shopStoreName;
    }

    public Integer getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getOrderFormStatus() {
        return orderFormStatus;
    }

    public void setOrderFormStatus(Integer orderFormStatus) {
        this.orderFormStatus = orderFormStatus;
    }

    public List<CommodityBean> getCommodityBeans() {
        return commodityBeans;
    }

    public void setCommodityBeans(List<CommodityBean> commodityBeans) {
        this.commodityBeans = commodityBeans;
    }

    /**
     * A boxed Integer rather than a boolean, so an unset selection reads as null, distinct from
     * any value that has been set.
     */
    public Integer getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(Integer isSelected) {
        this.isSelected = isSelected;
    }

    public String getStoreImageIconUrl() {
        return storeImageIconUrl;
    }

    public void setStoreImageIconUrl(String storeImageIconUrl) {
        this.storeImageIconUrl = storeImageIconUrl;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }
}
