// Stand-in for the app's backend server (not part of the app): the JDK HTTP server speaking the app's protocol
// (query parameters, signed and RSA-encrypted content, the {"code","success","data"} envelope), state in a Store.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class BackendServer {
    /** One server method: the caller's user (null for a visitor or no token) and the decrypted content in, the plain data out. */
    public interface Handler {
        String handle(Store.User user, JsonObject content) throws ApiException;
    }

    /** A rule failing: answered with its code (1 unless given) and its message as data. */
    public static class ApiException extends Exception {
        final int code;

        public ApiException(String message) {
            this(1, message);
        }

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final String BAD_TOKEN = "无效的token,请重新登录";
    private static final Pattern TEL = Pattern.compile("^1[3457-9]\\d{9}$");

    static {
        // Every parameter travels in the query string, uploads whole files: lift the JDK server's 380 KB header limit.
        if (System.getProperty("sun.net.httpserver.maxReqHeaderSize") == null) {
            System.setProperty("sun.net.httpserver.maxReqHeaderSize", "0");
        }
    }

    private final long codeTtl;
    private final Store store = new Store();
    private final Map<String, Handler> login = new ConcurrentHashMap<>();
    private final Map<String, Handler> entrance = new ConcurrentHashMap<>();
    private final Set<String> submitted = ConcurrentHashMap.newKeySet(); // entrance methods that use up a submit token
    final FaceCloud face = new FaceCloud(); // face verification orders, checked by the WeBank SDK stand-in
    private final RongCloud rong = new RongCloud(store); // the IM messages between users
    final CommunityMethods community = CommunityMethods.registerOn(this, store); // the community posts (tests put theirs in through it)
    private final Random random = new SecureRandom();
    private int port;
    private HttpServer http;
    private ExecutorService executor;
    private final java.util.concurrent.atomic.AtomicInteger serving = new java.util.concurrent.atomic.AtomicInteger();

    public BackendServer(int port, long codeTtlMillis) {
        this.port = port;
        this.codeTtl = codeTtlMillis;
        login.put("im_service/sms/sendCode", (user, c) -> sendCode(text(c, "tel")));
        login.put("im_service/sms/registerOrlogin", (user, c) -> registerOrLogin(text(c, "tel"), text(c, "code")));
        login.put("im_service/talk/user/getTokenForVisitor", (user, c) -> store.issueToken(Store.VISITOR));
        login.put("im_service/talk/user/updateToken", (user, c) -> {
            String token = store.renewToken(text(c, "token"), c.get("uid").getAsInt());
            if (token == null) throw new ApiException(401, BAD_TOKEN);
            return new JsonPrimitive(token).toString();
        });
        MeMethods.registerOn(this);
        ChatMethods.registerOn(this, store, community);
        MatchProfileMethods.registerOn(this, community);
        ProfileMethods.registerOn(this, store);
        EducationMethods.registerOn(this, store);
        NewsMethods.registerOn(this, store, community);
        AddressMethods.registerOn(this);
    }

    /** Adds a method served on api/entrance (a known token needed). */
    public void register(String method, Handler handler) {
        entrance.put(method, handler);
    }

    /** Adds a method served on api/entrance that also takes a one-shot token from api/getSubmitToken (header submitToken). */
    public void registerSubmitted(String method, Handler handler) {
        register(method, handler);
        submitted.add(method);
    }

    public synchronized void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.createContext("/rong/connect", this::rongConnect);
        http.createContext("/rong/send", rong::send);
        http.createContext("/rong/fetch", rong::fetch);
        http.createContext("/webank/faceVerify", face::verify);
        port = http.getAddress().getPort();
        http.start();
    }

    public synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        executor.shutdownNow();
        http = null;
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8088, 5 * 60 * 1000L);
        server.start();
        System.out.println("[server] listening on http://127.0.0.1:" + server.port + "/");
    }

    private String sendCode(String tel) throws ApiException {
        if (tel == null || !TEL.matcher(tel).matches()) throw new ApiException("手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        store.putCode(tel, code, System.currentTimeMillis());
        System.out.println("[server] sms code for " + tel + ": " + code);
        return new JsonPrimitive(code).toString();
    }

    private String registerOrLogin(String tel, String code) throws ApiException {
        Store.Code sent = tel == null ? null : store.code(tel);
        if (sent != null && System.currentTimeMillis() - sent.time > codeTtl) throw new ApiException("验证码已过期");
        if (sent == null || !sent.value.equals(code) || !store.removeCode(tel, sent)) throw new ApiException("验证码错误");
        Store.User user = store.userOf(tel);
        JsonObject o = new JsonObject();
        o.addProperty("token", store.issueToken(user.id));
        o.addProperty("ryToken", store.issueRyToken(user.id));
        o.addProperty("id", user.id);
        o.addProperty("name", user.name);
        o.addProperty("tel", user.tel);
        o.add("photoAlbum", user.photoAlbum);
        o.addProperty("ifCertify", user.ifCertify);
        o.addProperty("portrait", user.portrait);
        return o.toString();
    }

    /** Whether a request is being answered. */
    public boolean busy() {
        return serving.get() > 0;
    }

    private void serve(HttpExchange ex) throws IOException {
        serving.incrementAndGet();
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/file/")) {
                byte[] file = store.file(path.substring("/file/".length()));
                if (file == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, type(path), file);
                return;
            }
            if (path.startsWith("/h5/")) {
                byte[] page = ShoppingPages.page(path.substring("/h5/".length()));
                if (page == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html;charset=utf-8", page);
                return;
            }
            String token = ex.getRequestHeaders().getFirst("token");
            Map<String, String> q = new HashMap<>();
            JsonObject answer;
            try {
                q = pairs(ex.getRequestURI().getRawQuery(), true);
                switch (path) {
                    case "/api/login": answer = call(login, q, token, false, null); break;
                    case "/api/entrance":
                        answer = call(entrance, q, token, true, ex.getRequestHeaders().getFirst("submitToken"));
                        break;
                    case "/api/getSubmitToken":
                        answer = store.uidOf(token) == null ? envelope(401, BAD_TOKEN) : envelope(0, store.issueSubmitToken());
                        break;
                    case "/client/file_service/upload": answer = upload(q, token); break;
                    default:
                        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                        return;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = envelope(400, "参数错误");
            }
            System.out.println("[server] " + path + " " + q.get("method") + " -> " + answer.get("code"));
            send(ex, 200, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
            serving.decrementAndGet();
        }
    }

    /** The RongIM stand-in's connect: {"userId"} of the user a ryToken was issued to, 404 for an unknown token. */
    private void rongConnect(HttpExchange ex) throws IOException {
        try {
            Integer uid = store.uidOfRyToken(pairs(ex.getRequestURI().getRawQuery(), true).get("token"));
            if (uid == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json;charset=utf-8", ("{\"userId\":\"" + uid + "\"}").getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private JsonObject call(Map<String, Handler> methods, Map<String, String> q, String token, boolean needsToken, String submitToken) {
        Integer uid = store.uidOf(token);
        if (needsToken && uid == null) return envelope(401, BAD_TOKEN);
        String plain;
        JsonObject content;
        try {
            plain = Crypto.decryptByPrivateKey(q.get("content"), Crypto.SERVER_PRIVATE_KEY);
            content = JsonParser.parseString(plain).getAsJsonObject();
        } catch (Exception e) {
            return envelope(400, "参数错误");
        }
        Map<String, Object> signed = new HashMap<>();
        for (String key : new String[]{"appType", "method", "nonce", "timeStamp"}) signed.put(key, q.get(key));
        signed.put("content", plain);
        String sign = q.get("sign");
        if (sign == null || !Crypto.verify(Crypto.map2unSignStr(signed), sign, Crypto.CLIENT_PUBLIC_KEY)) {
            return envelope(403, "签名错误");
        }
        Handler handler = q.get("method") == null ? null : methods.get(q.get("method"));
        if (handler == null) return envelope(404, "未知的方法");
        if (submitted.contains(q.get("method")) && !store.useSubmitToken(submitToken)) return envelope(1, "请勿重复提交");
        try {
            String data = handler.handle(uid == null || uid == Store.VISITOR ? null : store.user(uid), content);
            return envelope(0, Crypto.encryptByPublicKey(data, Crypto.CLIENT_PUBLIC_KEY));
        } catch (ApiException e) {
            return envelope(e.code, e.getMessage());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The file travels as plain Base64; its sign is the unsigned string, which alone carries type and fileType. */
    private JsonObject upload(Map<String, String> q, String token) {
        if (store.uidOf(token) == null) return envelope(401, BAD_TOKEN);
        Map<String, String> unsigned = pairs(q.get("sign"), false);
        Map<String, Object> expected = new HashMap<>();
        for (String key : new String[]{"appType", "nonce", "timeStamp", "content"}) expected.put(key, q.get(key));
        expected.put("type", unsigned.get("type"));
        expected.put("fileType", unsigned.get("fileType"));
        if (!Crypto.map2unSignStr(expected).equals(q.get("sign"))) return envelope(403, "签名错误");
        if (q.get("content") == null || unsigned.get("fileType") == null) return envelope(400, "参数错误");
        String name = UUID.randomUUID().toString().replace("-", "") + "." + unsigned.get("fileType");
        int fileId = store.putFile(name, Base64.getMimeDecoder().decode(q.get("content")));
        JsonObject o = new JsonObject();
        o.addProperty("url", "http://127.0.0.1:" + port + "/file/" + name);
        o.addProperty("fileId", fileId);
        return envelope(0, o.toString());
    }

    private static JsonObject envelope(int code, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("success", code == 0);
        o.addProperty("data", data);
        return o;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** key=value pairs joined with &, each URL-decoded if asked. */
    static Map<String, String> pairs(String s, boolean decode) {
        Map<String, String> map = new HashMap<>();
        if (s == null) return map;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String key = i < 0 ? pair : pair.substring(0, i);
            String value = i < 0 ? "" : pair.substring(i + 1);
            map.put(decode ? decode(key) : key, decode ? decode(value) : value);
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String type(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return type == null ? "application/octet-stream" : type;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }
}
