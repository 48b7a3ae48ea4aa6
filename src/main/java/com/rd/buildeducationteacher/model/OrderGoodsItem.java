/*
 * Groups goods by their post type: addGoodsInfo builds the groups, and the other static helpers
 * look up a group by type through find and then read or set its address, selected post type or
 * goods list. When no group matches, a lookup returns null and a setter does nothing, so callers
 * must handle a missing type. Groups keep the order in which their first goods arrived.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单的一个配送分组: the goods of one delivery type (mType: 0 普货快递, 1 送货上门, 2 自动出货,
 * 3 定时自提, 4 混合送货), their address and the post type picked for them.
 */
public class OrderGoodsItem implements Serializable {
    private String mType;
    /**
     * Starts as an empty list so addGoodsInfo can append without a null check.
     */
    private List<GoodsInfo> goodsInfos = new ArrayList<>();
    private AddressInfo addressInfo;
    private String selectedPostType;

    public OrderGoodsItem(String mType) {
        this.mType = mType;
    }

    /** Puts the goods into the group of its post type (made when missing); gives back the same list. */
    public static List<OrderGoodsItem> addGoodsInfo(List<OrderGoodsItem> items, GoodsInfo goodsInfo) {
        // Goods with a null post type never match an existing group, because find skips groups
        // whose type is null, so each such item gets its own new group.
        OrderGoodsItem item = find(items, goodsInfo.getPostType());
        if (item == null) {
            item = new OrderGoodsItem(goodsInfo.getPostType());
            // Appends to the caller's list, which must therefore be mutable. For example, goods
            // with post types "1", "0", "1" yield two groups: "1" with two goods, then "0" with
            // one.
            items.add(item);
        }
        item.goodsInfos.add(goodsInfo);
        return items;
    }

    public static void setTargetAddress(List<OrderGoodsItem> items, String type, AddressInfo addressInfo) {
        OrderGoodsItem item = find(items, type);
        if (item != null) {
            item.setAddressInfo(addressInfo);
        }
    }

    public static AddressInfo getTargetAddress(List<OrderGoodsItem> items, String type) {
        OrderGoodsItem item = find(items, type);
        return item == null ? null : item.getAddressInfo();
    }

    public static void setTargetSelectedPostType(List<OrderGoodsItem> items, String type, String postType) {
        OrderGoodsItem item = find(items, type);
        if (item != null) {
            item.selectedPostType = postType;
        }
    }

    public static String getTargetSelectPostType(List<OrderGoodsItem> items, String type) {
        OrderGoodsItem item = find(items, type);
        return item == null ? null : item.getSelectedPostType();
    }

    public static List<GoodsInfo> getItemGoodsInfo(List<OrderGoodsItem> items, String type) {
        OrderGoodsItem item = find(items, type);
        return item == null ? null : item.getGoodsInfos();
    }

    /**
     * A linear search that returns the first group whose type equals the given one; a null type
     * never matches.
     */
    private static OrderGoodsItem find(List<OrderGoodsItem> items, String type) {
        for (OrderGoodsItem item : items) {
            if (item.mType != null && item.mType.equals(type)) {
                return item;
            }
        }
        return null;
    }

    public String getmType() {
        return mType;
    }

    public List<GoodsInfo> getGoodsInfos() {
        return goodsInfos;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getSelectedPostType() {
        return selectedPostType;
    }
}
