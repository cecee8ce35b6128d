// Stand-in for the app's backend server (not part of the app): the "me" methods, real-name + face verification.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

final class MeMethods {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    private final FaceCloud face; // the face verification service that passes the orders
    private final AtomicInteger lastOrder = new AtomicInteger();

    private MeMethods(FaceCloud face) {
        this.face = face;
    }

    static void registerOn(BackendServer server) {
        MeMethods me = new MeMethods(server.face);
        server.register("im_service/talk/user/getFaceId", (user, c) -> me.getFaceId(user, text(c, "name"), text(c, "idNo")));
        server.register("im_service//talk/user/certification", (user, c) -> me.certify(user, text(c, "name"), text(c, "idcard")));
    }

    /** A new face verification order for the user's name and ID number; sign = SHA-1 of the sorted values. */
    private String getFaceId(Store.User user, String name, String idNo) throws BackendServer.ApiException {
        checkIdentity(user, name, idNo);
        String orderNo = "order" + user.id + "_" + lastOrder.incrementAndGet();
        String nonceStr = UUID.randomUUID().toString().replace("-", "");
        String faceId = sha1(orderNo, name, idNo);
        String sign = sha1(String.valueOf(user.id), orderNo, nonceStr, faceId);
        face.order(user.id, orderNo, faceId, nonceStr, sign, name, idNo);
        JsonObject o = new JsonObject();
        o.addProperty("faceId", faceId);
        o.addProperty("sign", sign);
        o.addProperty("nonceStr", nonceStr);
        o.addProperty("orderNo", orderNo);
        o.addProperty("license", "0");
        return o.toString();
    }

    private String certify(Store.User user, String name, String idcard) throws BackendServer.ApiException {
        checkIdentity(user, name, idcard);
        if (!face.passed(user.id, name, idcard)) throw new BackendServer.ApiException("请先完成人脸核身");
        user.truename = name;
        user.idcard = idcard.toUpperCase();
        user.ifCertify = 1;
        return new JsonPrimitive("ok").toString();
    }

    private static void checkIdentity(Store.User user, String name, String idNo) throws BackendServer.ApiException {
        if (user == null) throw new BackendServer.ApiException("请先登录");
        if (name == null || name.trim().isEmpty()) throw new BackendServer.ApiException("姓名不能为空");
        if (!validIdCard(idNo)) throw new BackendServer.ApiException("身份证号码不正确");
    }

    /** 18 characters whose last one is the ISO 7064 MOD 11-2 check code of the first 17 digits (x or X for 10). */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        return ID_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static String sha1(String... values) {
        String[] sorted = values.clone();
        Arrays.sort(sorted);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(String.join("", sorted).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
