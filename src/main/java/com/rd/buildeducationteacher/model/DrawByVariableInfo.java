/*
 * Most fields are strings. postType can only be read and addressID only written through this
 * class, while selectedDiscount is an int read through isSelectedDiscount.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 配送方式: one delivery group of an order (its chosen way, the ways it offers as postType
 * "0,1", its address, its discount and its goods)
 */
public class DrawByVariableInfo implements Serializable {
    private String selectedDrawType;
    /**
     * A comma-separated list such as "0,1". Splitting it on the comma gives each offered type, for
     * example ["0","1"].
     */
    private String postType;
    /**
     * addressID and addressInfo are set separately, so nothing keeps the id in step with the
     * object.
     */
    private String addressID;
    private AddressInfo addressInfo;
    private String discountPrice;
    /**
     * An int despite the is-prefixed getter, so callers compare it with numbers rather than test
     * it as a boolean.
     */
    private int selectedDiscount;
    private List<GoodsInfo> buyGoodsList;

    public String getSelectedDrawType() {
        return selectedDrawType;
    }

    public void setSelectedDrawType(String selectedDrawType) {
        this.selectedDrawType = selectedDrawType;
    }

    public String getPostType() {
        return postType;
    }

    public void setAddressID(String addressID) {
        this.addressID = addressID;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public int isSelectedDiscount() {
        return selectedDiscount;
    }

    public void setSelectedDiscount(int selectedDiscount) {
        this.selectedDiscount = selectedDiscount;
    }

    public List<GoodsInfo> getBuyGoodsList() {
        return buyGoodsList;
    }

    public void setBuyGoodsList(List<GoodsInfo> buyGoodsList) {
        this.buyGoodsList = buyGoodsList;
    }
}
