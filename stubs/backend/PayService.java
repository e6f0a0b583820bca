/*
 * Stand-in for the TV pay server (api.payserver.example: /jojosherlock/v1/user/unifiedOrder and queryOrder) and the
 * billing behind it: unifiedOrder makes an order of a SKU for the user of the legacy user centre's token, with a code
 * URL that the TV shows as a QR code; queryOrder answers whether it is paid. Billing answers unpaid: an order is paid
 * only when a test pays it (BackendServer.payLatestOrder), as the phone scanning the code would.
 */
package backend;

import backend.BackendServer.Req;
import backend.BackendServer.Res;
import backend.BackendServer.User;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static backend.BackendServer.*;

final class PayService implements BackendServer.Service {

    static final class Order {
        final String orderNo = "TV" + System.currentTimeMillis() + randomHex(4);
        final int userId;
        final String skuId;
        volatile boolean paid;

        Order(int userId, String skuId) {
            this.userId = userId;
            this.skuId = skuId;
        }
    }

    /** Orders, oldest first. */
    private static final List<Order> ORDERS = new CopyOnWriteArrayList<>();

    @Override
    public Res handle(Req r) {
        switch (r.path) {
            case "/jojosherlock/v1/user/unifiedOrder": {
                User u = r.user();
                if (u == null) {
                    // the token-expired status the client renews the token for
                    return old(-410, "登录已失效，请重新登录", null);
                }
                String sku = r.str("productSkuId");
                if (sku == null || sku.isEmpty()) {
                    return old(-499, "缺少商品", null);
                }
                Order o = new Order(u.id, sku);
                ORDERS.add(o);
                JsonObject d = new JsonObject();
                d.addProperty("orderNo", o.orderNo);
                d.addProperty("codeUrl", "weixin://wxpay/bizpayurl?pr=" + o.orderNo);
                return old(200, "success", d);
            }
            case "/jojosherlock/v1/user/queryOrder": {
                Order o = find(r.query.get("orderNo"));
                User u = r.user();
                if (o == null || u == null || o.userId != u.id) {
                    return old(50702, "订单不存在", null);
                }
                JsonObject d = new JsonObject();
                d.addProperty("orderNo", o.orderNo);
                d.addProperty("isPay", o.paid ? 1 : 0);
                return old(200, "success", d);
            }
            default:
                return null;
        }
    }

    private static Order find(String orderNo) {
        for (Order o : ORDERS) {
            if (o.orderNo.equals(orderNo)) {
                return o;
            }
        }
        return null;
    }

    /** Pays the user's newest order; returns its order number. */
    static String payLatest(User u) {
        for (int i = ORDERS.size() - 1; i >= 0; i--) {
            Order o = ORDERS.get(i);
            if (o.userId == u.id) {
                o.paid = true;
                return o.orderNo;
            }
        }
        throw new IllegalArgumentException("no order of user " + u.id);
    }
}
