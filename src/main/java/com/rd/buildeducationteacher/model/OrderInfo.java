/*
 * Holds a read-only order record: ids, status, prices, time and receiver details as strings, plus
 * its goods list; there are no setters.
 */
package com.rd.buildeducationteacher.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商城订单: 状态 0 待付款, 1 待发货, 2 待收货, 3 已完成, 4 已取消
 */
public class OrderInfo implements Serializable {
    private String orderID;
    private String orderNo;
    /**
     * Kept as a string, so status checks are string comparisons against the codes listed above.
     */
    private String orderStatus;
    /**
     * Price and postage are both strings; any sum of the two must be parsed by the caller, because
     * nothing here adds them.
     */
    private String totalPrice;
    private String postage;
    private String createTime;
    private String receiverName;
    private String receiverPhone;
    private String receiverAddress;
    private List<GoodsInfo> goodsList;

    public String getOrderID() {
        return orderID;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getPostage() {
        return postage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public List<GoodsInfo> getGoodsList() {
        return goodsList;
    }
}
