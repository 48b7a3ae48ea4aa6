// Part of the stand-in for the app's HTTP server: the mall's orders. An order belongs to the
// user who placed it (userID); its detail answers only to that user.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Orders {
    static void register(StubServer server) {
        server.on("mall/front/shop/orderDetailInfor", call -> detail(server, call));
    }

    /** The logged-in user's order of the given orderID; 20001 when there is none. */
    private static JsonObject detail(StubServer server, StubServer.Call call) throws StubServer.Failure {
        String userID = StubServer.str(call.user(), "userID");
        String orderID = call.param("orderID");
        for (JsonElement e : server.list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (orderID.equals(StubServer.str(order, "orderID")) && userID.equals(StubServer.str(order, "userID"))) {
                return order.deepCopy();
            }
        }
        throw new StubServer.Failure("20001", "订单不存在");
    }
}
