/*
 * Holds one goods entry with every value kept as a string, plus two static helpers that copy
 * drawType into postType before an order is submitted. generatePostTypeGoods runs generatePostType
 * on each element, so the objects passed in are changed in place and the same instances come back
 * in a new list.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 */
public class GoodsInfo extends BaseInfo implements Serializable {
    private String goodsID;
    private String goodsName;
    private String goodsPackageID;
    private String goodsPackageName;
    private String goodsPrice;
    private String goodsCount;
    private String goodsURL;
    private String shoppingCarID;
    private String goodsImageUrl;
    private String drawType;
    private String postType;

    /**
     * 以配送方式作为提交的配送类型
     */
    public static GoodsInfo generatePostType(GoodsInfo goodsInfo) {
        // A null element passes through unchanged: it is returned as null, and the list helper
        // adds it to the result as a null entry.
        if (goodsInfo != null) {
            // Overwrites any postType already set. For example, drawType "2" leaves postType "2",
            // and a null drawType clears postType to null.
            goodsInfo.setPostType(goodsInfo.getDrawType());
        }
        return goodsInfo;
    }

    /**
     * Always returns a new ArrayList, which is empty when the input is null or empty, so callers
     * can iterate the result without a null check. The input list itself is not changed, but each
     * of its elements is.
     */
    public static List<GoodsInfo> generatePostTypeGoods(List<GoodsInfo> goodsInfos) {
        List<GoodsInfo> result = new ArrayList<>();
        if (goodsInfos != null) {
            for (GoodsInfo goodsInfo : goodsInfos) {
                result.add(generatePostType(goodsInfo));
            }
        }
        return result;
    }

    public String getGoodsID() {
        return goodsID;
    }

    public void setGoodsID(String goodsID) {
        this.goodsID = goodsID;
    }

    public String getGoodsPackageID() {
        return goodsPackageID;
    }

    public void setGoodsPackageID(String goodsPackageID) {
        this.goodsPackageID = goodsPackageID;
    }

    public String getGoodsPackageName() {
        return goodsPackageName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsCount() {
        return goodsCount;
    }

    public void setGoodsCount(String goodsCount) {
        this.goodsCount = goodsCount;
    }

    public String getGoodsURL() {
        return goodsURL;
    }

    public void setGoodsURL(String goodsURL) {
        this.goodsURL = goodsURL;
    }

    public String getShoppingCarID() {
        return shoppingCarID;
    }

    public void setShoppingCarID(String shoppingCarID) {
        this.shoppingCarID = shoppingCarID;
    }

    public String getGoodsImageUrl() {
        return goodsImageUrl;
    }

    public void setGoodsImageUrl(String goodsImageUrl) {
        this.goodsImageUrl = goodsImageUrl;
    }

    public String getDrawType() {
        return drawType;
    }

    public void setDrawType(String drawType) {
        this.drawType = drawType;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }


    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
