// Stand-in for RongCloud IMLib (io.rong.imlib.RongIMClient): the IM client of this one device. It keeps in memory,
// per connected user, the messages of each conversation (type + target id), unread counts and the blacklist.
// Messages travel between users through the app's stand-in server: a sent message is posted to
// <api_base_url>rong/send, and while a user is connected the client long-polls <api_base_url>rong/fetch for the
// messages addressed to that user. Every call is made and answered on the main thread.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RongIMClient {
    public enum ErrorCode {
        NOT_CONNECTED(30001, "未连接融云服务"),
        PARAMETER_ERROR(33003, "参数错误"),
        UNKNOWN_MESSAGE_TYPE(33004, "消息类型未注册");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum ConnectionErrorCode {
        /** The server knows no such token. */
        TOKEN_INCORRECT,
        /** The server could not be reached. */
        NETWORK_UNAVAILABLE
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS, DATABASE_OPEN_ERROR
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final OkHttpClient HTTP = new OkHttpClient();

    private String currentUserId;
    /** The server and ryToken of the connection; each connect, logout and init starts a new connection number. */
    private HttpUrl server;
    private String token;
    private int connection;
    /** The message types this client decodes, by object name. */
    private final Map<String, Class<? extends MessageContent>> types = new HashMap<>();
    /** user id + type + target id → messages, oldest first. */
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private final Map<String, Set<String>> blacklists = new HashMap<>();
    private final List<Runnable> listeners = new ArrayList<>();
    private int lastMessageId;
    private long lastSentTime;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** A new process's client: nothing connected, nothing stored (the store lives in memory). */
    public static void init(Context context, String appKey) {
        INSTANCE.currentUserId = null;
        INSTANCE.messages.clear();
        INSTANCE.unread.clear();
        INSTANCE.blacklists.clear();
        INSTANCE.listeners.clear();
        INSTANCE.connection++;
        INSTANCE.types.clear();
        registerMessageType(TextMessage.class);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        INSTANCE.types.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    /** The connected user, null before connect and after logout. */
    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Stand-in: RongIM.connect reports the user the server (api_base_url) knows the token of; fetching starts. */
    public void onConnected(String userId, HttpUrl server, String token) {
        currentUserId = userId;
        this.server = server;
        this.token = token;
        fetch(++connection, 0);
        notifyChanged();
    }

    public void logout() {
        currentUserId = null;
        connection++;
        notifyChanged();
    }

    public void getBlacklistStatus(String userId, ResultCallback<BlacklistStatus> callback) {
        if (currentUserId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        callback.onSuccess(blacklist().contains(userId) ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        if (check(userId, callback)) {
            blacklist().add(userId);
            callback.onSuccess();
        }
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        if (check(userId, callback)) {
            blacklist().remove(userId);
            callback.onSuccess();
        }
    }

    /** The conversations of these types whose latest message is older than timeStamp (0: any), newest first, at most count. */
    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timeStamp, int count, Conversation.ConversationType... types) {
        if (currentUserId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        List<Conversation> list = new ArrayList<>();
        for (Map.Entry<String, List<Message>> e : messages.entrySet()) {
            List<Message> all = e.getValue();
            Message latest = all.get(all.size() - 1);
            if (e.getKey().equals(key(latest.getConversationType(), latest.getTargetId()))
                    && (types == null || types.length == 0 || contains(types, latest.getConversationType()))
                    && (timeStamp <= 0 || latest.getSentTime() < timeStamp)) {
                Integer n = unread.get(e.getKey());
                list.add(new Conversation(latest.getConversationType(), latest.getTargetId(), latest, n == null ? 0 : n));
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        callback.onSuccess(new ArrayList<>(list.subList(0, Math.min(Math.max(count, 0), list.size()))));
    }

    /** Stores the message as sent by the connected user and reports it attached, then sent once the server has it. */
    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        MessageTag tag = message == null || message.getContent() == null ? null : message.getContent().getClass().getAnnotation(MessageTag.class);
        if (currentUserId == null || tag == null || message.getTargetId() == null || message.getConversationType() == null) {
            if (callback != null) callback.onError(message, currentUserId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAMETER_ERROR);
            return;
        }
        message.setSenderUserId(currentUserId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        store(message, tag);
        if (callback != null) callback.onAttached(message);
        notifyChanged();
        JSONObject body = new JSONObject();
        try {
            body.put("type", message.getConversationType().getName());
            body.put("target", message.getTargetId());
            body.put("objectName", tag.value());
            body.put("content", new String(message.getContent().encode(), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        HttpUrl url = server.newBuilder().addPathSegments("rong/send").addQueryParameter("token", token).build();
        RequestBody json = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body.toString());
        HTTP.newCall(new Request.Builder().url(url).post(json).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) main(() -> callback.onError(message, ErrorCode.NOT_CONNECTED));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final boolean sent = response.code() == 200;
                response.close();
                if (callback == null) return;
                main(() -> {
                    if (sent) callback.onSuccess(message);
                    else callback.onError(message, ErrorCode.NOT_CONNECTED);
                });
            }
        });
    }

    /**
     * Long-polls the server for the messages addressed to the user of this connection, takes them in as received
     * and asks again, acknowledging them (after: the id of the last one taken in). A new connection ends it.
     */
    private void fetch(final int connection, final long after) {
        HttpUrl url = server.newBuilder().addPathSegments("rong/fetch").addQueryParameter("token", token)
                .addQueryParameter("after", String.valueOf(after)).build();
        HTTP.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // the server is out of reach: ask again in a second
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException interrupted) {
                    return;
                }
                main(() -> {
                    if (connection == RongIMClient.this.connection) fetch(connection, after);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    // another answer than 200: the server knows the token no more, fetching ends
                    if (response.code() != 200) return;
                    body = response.body().string();
                } finally {
                    response.close();
                }
                main(() -> {
                    if (connection != RongIMClient.this.connection) return;
                    long last = after;
                    try {
                        JSONArray messages = new JSONArray(body);
                        for (int i = 0; i < messages.length(); i++) {
                            JSONObject o = messages.getJSONObject(i);
                            last = o.getLong("id");
                            Message message = decode(o);
                            if (message != null) receiveMessage(message);
                        }
                    } catch (JSONException e) {
                        RLog.e("RongIMClient", "fetched messages unreadable: " + e);
                    }
                    fetch(connection, last);
                });
            }
        });
    }

    /** A fetched message of a known type, in the conversation with its sender; null for an unknown type. */
    private Message decode(JSONObject o) throws JSONException {
        Class<? extends MessageContent> type = types.get(o.getString("objectName"));
        Conversation.ConversationType conversationType = Conversation.ConversationType.setValue(o.getString("type"));
        if (type == null || conversationType == null) return null;
        try {
            MessageContent content = type.getConstructor(byte[].class).newInstance((Object) o.getString("content").getBytes(StandardCharsets.UTF_8));
            return Message.obtain(o.getString("sender"), conversationType, content);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static void main(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /**
     * Stand-in: a message from the target of a conversation reaching this device. It is stored as received and,
     * when its type is counted, raises the unread count. False (and dropped) when not connected or the sender
     * is blacklisted.
     */
    public boolean receiveMessage(Message message) {
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        if (currentUserId == null || tag == null || blacklist().contains(message.getTargetId())) return false;
        if (message.getSenderUserId() == null) message.setSenderUserId(message.getTargetId());
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        if ((tag.flag() & MessageTag.ISCOUNTED) != 0) {
            String key = key(message.getConversationType(), message.getTargetId());
            Integer n = unread.get(key);
            unread.put(key, n == null ? 1 : n + 1);
        }
        store(message, tag);
        notifyChanged();
        return true;
    }

    /** Stand-in: the stored messages of a conversation of the connected user, oldest first. */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = currentUserId == null ? null : messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    /** Stand-in: the connected user's unread messages in conversations of these types (all types without them). */
    public int getTotalUnreadCount(Conversation.ConversationType... conversationTypes) {
        int total = 0;
        for (Map.Entry<String, Integer> e : unread.entrySet()) {
            String[] key = e.getKey().split("\n", 3);
            if (key[0].equals(currentUserId) && (conversationTypes.length == 0
                    || contains(conversationTypes, Conversation.ConversationType.valueOf(key[1])))) {
                total += e.getValue();
            }
        }
        return total;
    }

    /** Marks a conversation read; true if it had unread messages. */
    public boolean clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        if (currentUserId == null || unread.remove(key(type, targetId)) == null) return false;
        notifyChanged();
        return true;
    }

    /** Stand-in: run on every change of the store, of the connection or of user info. */
    public void addChangeListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        listeners.remove(listener);
    }

    public void notifyChanged() {
        for (Runnable listener : new ArrayList<>(listeners)) listener.run();
    }

    private void store(Message message, MessageTag tag) {
        message.setMessageId(++lastMessageId);
        lastSentTime = Math.max(System.currentTimeMillis(), lastSentTime + 1);
        message.setSentTime(lastSentTime);
        message.setObjectName(tag.value());
        if ((tag.flag() & MessageTag.ISPERSISTED) == 0) return;
        String key = key(message.getConversationType(), message.getTargetId());
        List<Message> list = messages.get(key);
        if (list == null) messages.put(key, list = new ArrayList<>());
        list.add(message);
    }

    private boolean check(String userId, OperationCallback callback) {
        if (currentUserId == null || userId == null) {
            callback.onError(currentUserId == null ? ErrorCode.NOT_CONNECTED : ErrorCode.PARAMETER_ERROR);
            return false;
        }
        return true;
    }

    private Set<String> blacklist() {
        Set<String> set = blacklists.get(currentUserId);
        if (set == null) blacklists.put(currentUserId, set = new HashSet<>());
        return set;
    }

    private String key(Conversation.ConversationType type, String targetId) {
        return currentUserId + "\n" + type + "\n" + targetId;
    }

    private static boolean contains(Conversation.ConversationType[] types, Conversation.ConversationType type) {
        for (Conversation.ConversationType t : types) {
            if (t == type) return true;
        }
        return false;
    }
}
