// Stand-in for RongCloud's message service (not part of the app): the RongIM stand-in posts each message it sends
// to /rong/send, and the server keeps it for its target user until that user's device, long-polling /rong/fetch,
// has acknowledged it. Both know the device by its ryToken.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RongCloud {
    /** How long a fetch waits for a message before it answers with none. */
    private static final long WAIT = 3000;

    private final Store store;
    /** user id → the messages to that user not yet acknowledged, oldest first. */
    private final Map<String, List<JsonObject>> queues = new HashMap<>();
    private long lastId;

    RongCloud(Store store) {
        this.store = store;
    }

    /** POST ?token= {"type","target","objectName","content"}: kept for the target, in the conversation with the sender. */
    void send(HttpExchange ex) throws IOException {
        try {
            Integer uid = store.uidOfRyToken(BackendServer.pairs(ex.getRequestURI().getRawQuery(), true).get("token"));
            if (uid == null) {
                BackendServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject message = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject delivered = new JsonObject();
            delivered.addProperty("type", message.get("type").getAsString());
            delivered.addProperty("sender", String.valueOf(uid));
            delivered.addProperty("objectName", message.get("objectName").getAsString());
            delivered.addProperty("content", message.get("content").getAsString());
            synchronized (this) {
                delivered.addProperty("id", ++lastId);
                queue(message.get("target").getAsString()).add(delivered);
                notifyAll();
            }
            BackendServer.send(ex, 200, "application/json;charset=utf-8", ("{\"id\":" + delivered.get("id") + "}").getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            BackendServer.send(ex, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** GET ?token=&after=: drops the user's messages up to id after, then answers those left, waiting a while for one. */
    void fetch(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = BackendServer.pairs(ex.getRequestURI().getRawQuery(), true);
            Integer uid = store.uidOfRyToken(q.get("token"));
            if (uid == null) {
                BackendServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            long after = q.get("after") == null ? 0 : Long.parseLong(q.get("after"));
            JsonArray answer = new JsonArray();
            synchronized (this) {
                List<JsonObject> queue = queue(String.valueOf(uid));
                queue.removeIf(m -> m.get("id").getAsLong() <= after);
                long end = System.currentTimeMillis() + WAIT;
                for (long left = WAIT; queue.isEmpty() && left > 0; left = end - System.currentTimeMillis()) {
                    wait(left);
                }
                queue.forEach(answer::add);
            }
            BackendServer.send(ex, 200, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            BackendServer.send(ex, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private List<JsonObject> queue(String userId) {
        List<JsonObject> queue = queues.get(userId);
        if (queue == null) queues.put(userId, queue = new ArrayList<>());
        return queue;
    }
}
