package com.wa.sdk.standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * STAND-IN part of {@link StandInServer}: the billing back end. The products and their channels
 * come from standin/products.json; orders are kept in memory. No order is paid unless a test's own
 * call says so ({@link #markPaid(String)}, {@link #paidOnWeb(String, String)}).
 */
public class PayEndpoints {
    /**
     * One order of a product through a channel.
     */
    static class Order {
        final String orderId;
        final String userId;
        final JSONObject product;
        final String channel;
        boolean paid;
        boolean confirmed;

        Order(String orderId, String userId, JSONObject product, String channel) {
            this.orderId = orderId;
            this.userId = userId;
            this.product = product;
            this.channel = channel;
        }
    }

    private final Map<String, Order> orders = new LinkedHashMap<>();
    private JSONObject catalogue;
    private int nextOrder = 1;

    void register(StandInServer server) throws IOException, JSONException {
        catalogue = new JSONObject(StandInServer.resource("standin/products.json"));
        String key = server.appKey;
        server.endpoint("/v9/pay/products.do", p -> p.get("sdkVer") + "android" + p.get("clientId") + p.get("appId")
                + p.get("os") + "android" + "android" + p.get("page") + p.get("pageSize") + key,
                p -> StandInServer.ok(new JSONObject(catalogue.toString())));
        server.endpoint("/v10/pay/create_order.do", p -> p.get("appId") + key + p.get("channel") + p.get("clientId")
                + p.get("currencyCode") + p.get("extInfo") + p.get("orderAmountMicros") + p.get("productId") + p.get("sdkVer")
                + "android" + p.get("os") + "android" + "android" + p.get("serverId") + p.get("gameUserId") + p.get("nickName")
                + p.get("puserName") + p.get("userId") + (p.containsKey("cpsChannel") ? p.get("cpsChannel") : "")
                + p.get("collectionInfo") + p.get("sdkExtInfo"), this::createOrder);
        server.signedLikeHttpTask("/v1/pay/sandbox_pay.do", new String[]{"orderId"}, this::sandboxPay);
        server.endpoint("/v2/pay/order_list.do", p -> p.get("appId") + key + p.get("clientId") + p.get("sdkVer")
                + p.get("queryType") + p.get("userId"), this::orderList);
        server.endpoint("/v2/pay/clt_status_done.do", p -> p.get("appId") + key + p.get("clientId") + p.get("sdkVer")
                + p.get("orderIds") + p.get("userId"), this::confirm);
        server.endpoint("/v1/client_purchase_log.do", p -> p.get("sdkVer") + p.get("os") + p.get("clientId") + p.get("appId")
                + key + p.get("userId") + p.get("timestamp") + p.get("logInfo"),
                p -> new JSONObject().put("code", 200).put("message", "Log received"));
    }

    /**
     * @return the id of the order made last
     */
    public synchronized String lastOrderId() {
        String last = null;
        for (String orderId : orders.keySet()) {
            last = orderId;
        }
        return last;
    }

    /**
     * For a test only: the player paid the order.
     */
    public synchronized void markPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    /**
     * For a test only: the player bought the product on the payment centre's web page.
     *
     * @return the paid order's id
     */
    public synchronized String paidOnWeb(String userId, String productId) throws JSONException {
        Order order = newOrder(userId, product(productId), "WA_PAYMENT_CENTER");
        order.paid = true;
        return order.orderId;
    }

    private JSONObject product(String productId) throws JSONException {
        JSONArray list = catalogue.getJSONArray("productList");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("productId").equals(productId)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    private Order newOrder(String userId, JSONObject product, String channel) {
        Order order = new Order("WA" + (1000 + nextOrder++), userId, product, channel);
        orders.put(order.orderId, order);
        return order;
    }

    private synchronized JSONObject createOrder(Map<String, String> p) throws JSONException {
        JSONObject product = product(p.get("productId"));
        if (product == null || !product.getJSONArray("payChannel").toString().contains("\"" + p.get("channel") + "\"")) {
            return StandInServer.fail(4046, "The product can't be bought through " + p.get("channel"));
        }
        Order order = newOrder(p.get("userId"), product, p.get("channel"));
        return StandInServer.ok(new JSONObject().put("orderId", order.orderId)
                .put("productName", product.getString("productName"))
                .put("defaultCurrency", product.getString("currency"))
                .put("defaultAmountMicro", product.getLong("priceMicros"))
                .put("virtualCurrency", "coins").put("virtualCoinAmount", product.getLong("gameCurrencyAmount")));
    }

    /**
     * The sandbox's payment: the order is delivered when it is paid.
     */
    private synchronized JSONObject sandboxPay(Map<String, String> p) throws JSONException {
        Order order = orders.get(p.get("orderId"));
        if (order == null || !order.paid) {
            return StandInServer.fail(4099, "The order is not paid");
        }
        order.confirmed = true;
        return StandInServer.ok(new JSONObject().put("orderId", order.orderId));
    }

    /**
     * The player's paid orders that the SDK has not confirmed yet.
     */
    private synchronized JSONObject orderList(Map<String, String> p) throws JSONException {
        JSONArray list = new JSONArray();
        for (Order order : orders.values()) {
            if (order.paid && !order.confirmed && order.userId.equals(p.get("userId"))) {
                list.put(new JSONObject().put("orderId", order.orderId)
                        .put("productName", order.product.getString("productName"))
                        .put("defaultAmountMicros", order.product.getLong("priceMicros"))
                        .put("defaultCurrency", order.product.getString("currency"))
                        .put("channel", order.channel)
                        .put("gameAmount", order.product.getLong("gameCurrencyAmount"))
                        .put("gameCurrency", "coins"));
            }
        }
        return StandInServer.ok(new JSONObject().put("orderIdList", list));
    }

    private synchronized JSONObject confirm(Map<String, String> p) throws JSONException {
        for (String orderId : p.get("orderIds").split(",")) {
            Order order = orders.get(orderId);
            if (order != null && order.userId.equals(p.get("userId"))) {
                order.confirmed = true;
            }
        }
        return StandInServer.ok(new JSONObject());
    }
}
