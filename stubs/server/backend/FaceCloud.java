// Stand-in for the app's backend server (not part of the app): the face verification service that the WeBank SDK
// stand-in reports to (GET /webank/faceVerify?faceId&orderNo&nonce&userId&sign). An order is made by getFaceId for a
// name and ID number; the SDK's check of that order passes it; certification asks whether the user's newest order
// passed for the submitted name and ID number.
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class FaceCloud {
    /** One face verification order, for the name and ID number it was made for. */
    private static final class Order {
        final int uid;
        final String orderNo;
        final String faceId;
        final String nonce;
        final String sign;
        final String name;
        final String idNo;
        boolean passed;

        Order(int uid, String orderNo, String faceId, String nonce, String sign, String name, String idNo) {
            this.uid = uid;
            this.orderNo = orderNo;
            this.faceId = faceId;
            this.nonce = nonce;
            this.sign = sign;
            this.name = name;
            this.idNo = idNo;
        }
    }

    private final Map<String, Order> orders = new HashMap<>(); // orderNo → order
    private final Map<Integer, Order> newest = new HashMap<>(); // user id → newest order

    synchronized void order(int uid, String orderNo, String faceId, String nonce, String sign, String name, String idNo) {
        Order order = new Order(uid, orderNo, faceId, nonce, sign, name.trim(), idNo.trim().toUpperCase());
        orders.put(orderNo, order);
        newest.put(uid, order);
    }

    /** Whether the user's newest order passed the face check, made for this name and ID number. */
    synchronized boolean passed(int uid, String name, String idNo) {
        Order order = newest.get(uid);
        return order != null && order.passed && order.name.equals(name.trim()) && order.idNo.equals(idNo.trim().toUpperCase());
    }

    /** The SDK's check of an order: it passes when every value is the order's; {"success":true|false}. */
    void verify(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            boolean success;
            synchronized (this) {
                Order order = orders.get(q.get("orderNo"));
                success = order != null && order.faceId.equals(q.get("faceId")) && order.nonce.equals(q.get("nonce"))
                        && order.sign.equals(q.get("sign")) && String.valueOf(order.uid).equals(q.get("userId"));
                if (success) order.passed = true;
            }
            byte[] body = ("{\"success\":" + success + "}").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> query(String s) throws UnsupportedEncodingException {
        Map<String, String> map = new HashMap<>();
        if (s == null) return map;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }
}
