/*
 * Builds the shop requests: order confirmation and submission, order detail and list, delivery
 * addresses, and WeChat and CMB payment with a later payment-result check. Confirmation and
 * submission copy the user base map into a Map<String, Object>, so lists and DrawByVariableInfo
 * objects can be serialized by Gson as nested JSON. The other methods send string maps. The three
 * payment methods share the private orderMap helper, which differs per call only in its second
 * key.
 */
package com.rd.buildeducationteacher.logic.shop;

import android.content.Context;

import com.google.gson.Gson;
import com.rd.buildeducationteacher.R;
import com.rd.buildeducationteacher.basic.MyBaseLogic;
import com.rd.buildeducationteacher.model.DrawByVariableInfo;
import com.rd.buildeducationteacher.model.GoodsInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商城(确认订单、提交订单、收货地址、订单支付)的请求
 */
public class ShopLogic extends MyBaseLogic {

    /**
     * Only forwards the listener and context to MyBaseLogic.
     */
    public ShopLogic(Object logicListener, Context context) {
        super(logicListener, context);
    }

    /**
     * 确认订单详情(按收货地址与所选商品算出各取货方式与邮费)
     */
    public void confirmOrderDetailInfor(String addressID, List<GoodsInfo> goodsList) {
        // The base entries are copied in first, so addressID and goodsList overwrite any base key
        // of the same name. Gson then turns goodsList into a JSON array of GoodsInfo objects.
        Map<String, Object> map = new HashMap<>();
        map.putAll(getHashMapWithUser());
        map.put("addressID", addressID);
        map.put("goodsList", goodsList);
        sendRequest(highWayNewApi.confirmOrderDetailInfor(getBodyWithHashMap(new Gson().toJson(map))), R.id.confirmOrderDetailInfor);
    }

    /**
     * 提交订单: 各取货方式的商品、订单总价与各方式的邮费
     */
    public void submitOrder(DrawByVariableInfo drawByVariable, DrawByVariableInfo drawByRegular, DrawByVariableInfo drawByOwner,
                            DrawByVariableInfo drawBySchool, DrawByVariableInfo drawBySchoolAndRegular, String totalPrice,
                            String variablePostage, String regularPostage, String schoolAndRegularPostage) {
        // Each of the five pickup groups is a separate DrawByVariableInfo. A default Gson leaves
        // out null values, so a group the caller passes as null does not appear in the body.
        // Prices and postages stay strings exactly as given.
        Map<String, Object> map = new HashMap<>();
        map.putAll(getHashMapWithUser());
        map.put("drawByVariable", drawByVariable);
        map.put("drawByRegular", drawByRegular);
        map.put("drawByOwner", drawByOwner);
        map.put("drawBySchool", drawBySchool);
        map.put("drawBySchoolAndRegular", drawBySchoolAndRegular);
        map.put("totalPrice", totalPrice);
        map.put("variablePostage", variablePostage);
        map.put("regularPostage", regularPostage);
        map.put("schoolAndRegularPostage", schoolAndRegularPostage);
        sendRequest(highWayNewApi.submitOrder(getBodyWithHashMap(new Gson().toJson(map))), R.id.submitOrder);
    }

    /**
     * 我的订单详情
     */
    public void orderDetailInfor(String orderID) {
        Map<String, String> map = getHashMapWithUser();
        map.put("orderID", orderID);
        sendRequest(highWayNewApi.orderDetailInfor(getBodyWithHashMap(map)), R.id.orderDetailInfor);
    }

    /**
     * 我的订单分页列表
     */
    public void myOrderList(int pageIndex, int pageSize) {
        Map<String, String> map = getHashMapWithUser();
        // The ints are turned into strings, e.g. page 2 of size 10 becomes "2" and "10", because
        // the map only holds strings.
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        sendRequest(highWayNewApi.myOrderList(getBodyWithHashMap(map)), R.id.myOrderList);
    }

    /**
     * 收货地址列表: postType "1" (送货上门) gives only the addresses home delivery reaches
     */
    public void deliveryAddressList(String postType) {
        Map<String, String> map = getHashMapWithUser();
        map.put("postType", postType);
        sendRequest(highWayNewApi.deliveryAddressList(getBodyWithHashMap(map)), R.id.deliveryAddressList);
    }

    /**
     * 商城下单(微信支付)
     */
    public void getWeiChatPayInfo(String orderID, String price) {
        // The amount is sent under the key "price"; getcmbPayInfoMall uses the same key.
        sendRequest(highWayNewApi.getWeiChatPayInfo(getBodyWithHashMap(orderMap(orderID, "price", price))), R.id.getWeiChatPayInfo);
    }

    /**
     * 招行支付信息(商城)
     */
    public void getcmbPayInfoMall(String orderID, String price) {
        sendRequest(highWayNewApi.getcmbPayInfoMall(getBodyWithHashMap(orderMap(orderID, "price", price))), R.id.getcmbPayInfoMall);
    }

    /**
     * 查询并更新订单的支付结果(payType 0 微信, 3 招行)
     */
    public void orderPayUpdate(String orderID, String payType) {
        sendRequest(highWayNewApi.orderPayUpdate(getBodyWithHashMap(orderMap(orderID, "payType", payType))), R.id.orderPayUpdate);
    }

    /**
     * Builds the base user map plus orderID and one extra pair. For example, orderPayUpdate("A1",
     * "3") yields the base entries plus orderID "A1" and payType "3". A key equal to "orderID"
     * would replace the order id just put.
     */
    private Map<String, String> orderMap(String orderID, String key, String value) {
        Map<String, String> map = getHashMapWithUser();
        map.put("orderID", orderID);
        map.put(key, value);
        return map;
    }
}
