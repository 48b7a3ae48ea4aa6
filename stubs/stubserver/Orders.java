// Part of the stand-in for the app's HTTP server: the mall's orders. An order belongs to the
// user who placed it (userID); its detail answers only to that user. Confirming an order gives
// its delivery groups (one per goods' drawType, with the ways, postage and discount of
// mallDelivery); submitting stores it unpaid. The payment services (WeChat, CMB) can't be had:
// no payment is ever made here, so an order stays unpaid.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import static stubserver.StubServer.str;

class Orders {
    /** The confirm info's group of each drawType, and the postage field of the groups that have one. */
    private static final String[] GROUPS = {"drawByRegular", "drawByOwner", "drawByVariable", "drawBySchool", "drawBySchoolAndRegular"};
    private static final String[] POSTAGES = {"regularPostage", null, "variablePostage", null, "schoolAndRegularPostage"};

    static void register(StubServer server) {
        server.on("mall/front/shop/orderDetailInfor", call -> order(server, call).deepCopy());
        server.on("mall/front/shop/deliveryAddressList", call -> addresses(server, call));
        server.on("mall/front/shop/confirmOrderDetailInfor", call -> confirm(server, call));
        server.on("mall/front/shop/submitOrder", call -> submit(server, call));
        server.on("mall/front/shop/placeOrder", call -> weChatPrepay(str(order(server, call), "orderID")));
        server.on("mall/front/shop/cmbPay", call -> {
            JsonObject order = order(server, call);
            JsonObject answer = new JsonObject();
            answer.addProperty("payHtml", "<html><body><h3>招商银行一网通支付</h3><p>订单 " + str(order, "orderNo") + "，金额 "
                    + str(order, "totalPrice") + " 元</p><p>支付服务不可用，订单未支付</p></body></html>");
            return answer;
        });
        server.on("mall/front/shop/orderPayUpdate", call -> {
            if (!"1".equals(str(order(server, call), "payStatus"))) {
                throw new StubServer.Failure("20001", "订单未支付");
            }
            return null;
        });
    }

    /** WeChat's prepay order for an order id; WeChat takes no payment here. */
    static JsonObject weChatPrepay(String id) {
        // WeChat Pay issues its own prepay id for an order and signs the fields with the
        // merchant's key, but this stub builds the prepay id as "wx" followed by the order id and
        // returns the fixed text "stub" as both the merchant id and the signature.
        JsonObject pay = new JsonObject();
        pay.addProperty("prepayid", "wx" + id);
        pay.addProperty("mch_id", "stub");
        pay.addProperty("nonce_str", Long.toHexString(System.nanoTime()));
        pay.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", "stub");
        pay.addProperty("packageStr", "Sign=WXPay");
        return pay;
    }

    /** The logged-in user's stored order of the given orderID; 20001 when there is none. */
    private static JsonObject order(StubServer server, StubServer.Call call) throws StubServer.Failure {
        String userID = str(call.user(), "userID");
        String orderID = call.param("orderID");
        for (JsonElement e : server.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (orderID.equals(str(order, "orderID")) && userID.equals(str(order, "userID"))) {
                return order;
            }
        }
        throw new StubServer.Failure("20001", "订单不存在");
    }

    /** The user's delivery addresses; for home delivery (postType "1") only those it reaches. */
    private static JsonArray addresses(StubServer server, StubServer.Call call) throws StubServer.Failure {
        String userID = str(call.user(), "userID");
        boolean home = "1".equals(call.param("postType"));
        JsonArray list = new JsonArray();
        for (JsonElement e : server.list("deliveryAddresses")) {
            JsonObject address = e.getAsJsonObject();
            if (userID.equals(str(address, "userID")) && (!home || "1".equals(str(address, "replaceStatus")))) {
                list.add(address.deepCopy());
            }
        }
        return list;
    }

    /** The delivery groups of the goods asked for, on sale in the store, to the user's address. */
    private static JsonObject confirm(StubServer server, StubServer.Call call) throws StubServer.Failure {
        String addressID = call.param("addressID");
        if (!addressID.isEmpty() && find(addresses(server, call), "addressID", addressID) == null) {
            throw new StubServer.Failure("20001", "收货地址不存在");
        }
        JsonArray goodsList = call.json().has("goodsList") ? call.json().getAsJsonArray("goodsList") : new JsonArray();
        if (goodsList.size() == 0) {
            throw new StubServer.Failure("20001", "请选择商品");
        }
        JsonObject answer = new JsonObject();
        for (JsonElement e : goodsList) {
            JsonObject goods = e.getAsJsonObject();
            if (find(server.list("mallGoods"), "goodsID", str(goods, "goodsID")) == null) {
                throw new StubServer.Failure("20001", "商品" + str(goods, "goodsName") + "已下架");
            }
            JsonObject rule = find(server.list("mallDelivery"), "drawType", str(goods, "drawType"));
            if (rule == null) {
                throw new StubServer.Failure("20001", "商品" + str(goods, "goodsName") + "无可用配送方式");
            }
            int type = Integer.parseInt(str(rule, "drawType"));
            JsonObject group = new JsonObject();
            group.addProperty("addressID", addressID);
            for (String key : new String[]{"postType", "discountPrice"}) {
                if (rule.has(key)) {
                    group.add(key, rule.get(key));
                }
            }
            answer.add(GROUPS[type], group);
            if (POSTAGES[type] != null) {
                answer.add(POSTAGES[type], rule.get("postage"));
            }
        }
        return answer;
    }

    /** Stores the order, unpaid, with its goods and the receiver of its first addressed group. */
    private static JsonObject submit(StubServer server, StubServer.Call call) throws StubServer.Failure {
        JsonObject body = call.json();
        JsonObject order = new JsonObject();
        JsonArray goodsList = new JsonArray();
        double postage = 0;
        for (int type = 0; type < GROUPS.length; type++) {
            JsonElement element = body.get(GROUPS[type]);
            if (element == null || !element.isJsonObject()) {
                continue;
            }
            JsonObject group = element.getAsJsonObject();
            if (group.has("buyGoodsList")) {
                goodsList.addAll(group.getAsJsonArray("buyGoodsList"));
            }
            if (group.has("buyGoodsList") && !"3".equals(str(group, "selectedDrawType")) && str(group, "addressID").isEmpty()) {
                throw new StubServer.Failure("20001", "请选择收货地址");
            }
            boolean express = "0".equals(str(group, "selectedDrawType"));
            if (POSTAGES[type] != null && express) {
                postage += Double.parseDouble(str(body, POSTAGES[type]));
            }
            if (!order.has("receiverName") && group.has("addressInfo")) {
                JsonObject address = group.getAsJsonObject("addressInfo");
                order.addProperty("receiverName", str(address, "addressUserName"));
                order.addProperty("receiverPhone", str(address, "addressUserPhone"));
                order.addProperty("receiverAddress", str(address, "addressName"));
            }
        }
        if (goodsList.size() == 0) {
            throw new StubServer.Failure("20001", "请选择商品");
        }
        int number = server.list("orders").size() + 1;
        Date now = new Date();
        order.addProperty("orderID", "o" + (1000 + number));
        order.addProperty("userID", str(call.user(), "userID"));
        order.addProperty("orderNo", new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%04d", number));
        order.addProperty("orderStatus", "0");
        order.addProperty("payStatus", "0");
        order.addProperty("totalPrice", String.format("%.2f", Double.parseDouble(str(body, "totalPrice"))));
        order.addProperty("postage", String.format("%.2f", postage));
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        order.add("goodsList", goodsList);
        server.list("orders").add(order);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderID", str(order, "orderID"));
        return answer;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
