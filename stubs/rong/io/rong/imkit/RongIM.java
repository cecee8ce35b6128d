// Stand-in for RongCloud IMKit (io.rong.imkit.RongIM): the kit's entry. connect asks the app's stand-in backend
// (GET <api_base_url>rong/connect?token=) whose user a token is; user info comes from a cache and the app's
// provider; conversations open through the app's rong://<package>/conversation/<type> intent filter; unread
// count observers hear the connected user's unread total.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RongIM {
    public interface UserInfoProvider {
        /** The user's info, or null to give it later through refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final OkHttpClient HTTP = new OkHttpClient();

    private UserInfoProvider userInfoProvider;
    private boolean cacheProvided;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();
    /** Ids the caching provider was asked for and answered null: their info comes through refreshUserInfoCache. */
    private final Set<String> asked = new HashSet<>();
    private UserInfo currentUserInfo;
    private final Map<IUnReadMessageObserver, Runnable> unreadObservers = new HashMap<>();

    /** Starts the kit afresh for this application (a new process): empty registries, cache and store. */
    public static void init(Context context, String appKey) {
        RongContext.init(context);
        RongIMClient.init(context, appKey);
        RongExtensionManager.getInstance().reset();
        INSTANCE.userInfoProvider = null;
        INSTANCE.userInfoCache.clear();
        INSTANCE.asked.clear();
        INSTANCE.currentUserInfo = null;
        INSTANCE.unreadObservers.clear();
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Reports on the main thread the id of the user the backend issued this token to, or TOKEN_INCORRECT. */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        Context context = RongContext.getInstance();
        if (context == null) throw new IllegalStateException("RongIM.init has not been called");
        final Handler main = new Handler(Looper.getMainLooper());
        int id = context.getResources().getIdentifier("api_base_url", "string", context.getPackageName());
        final HttpUrl server = HttpUrl.get(context.getString(id));
        HttpUrl url = server.newBuilder()
                .addPathSegments("rong/connect").addQueryParameter("token", token == null ? "" : token).build();
        HTTP.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(RongIMClient.ConnectionErrorCode.NETWORK_UNAVAILABLE));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String userId = null;
                try {
                    if (response.code() == 200) userId = new JSONObject(response.body().string()).getString("userId");
                } catch (JSONException e) {
                    userId = null;
                } finally {
                    response.close();
                }
                final String connected = userId;
                main.post(() -> {
                    if (connected == null) {
                        callback.onError(RongIMClient.ConnectionErrorCode.TOKEN_INCORRECT);
                        return;
                    }
                    RongIMClient.getInstance().onConnected(connected, server, token);
                    callback.onDatabaseOpened(RongIMClient.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                    callback.onSuccess(connected);
                });
            }
        });
    }

    /** Tells the observer the unread total of these conversation types now and after each change. */
    public void addUnReadMessageCountChangedObserver(final IUnReadMessageObserver observer, final Conversation.ConversationType... types) {
        Runnable listener = () -> observer.onCountChanged(RongIMClient.getInstance().getTotalUnreadCount(types));
        unreadObservers.put(observer, listener);
        RongIMClient.getInstance().addChangeListener(listener);
        listener.run();
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        Runnable listener = unreadObservers.remove(observer);
        if (listener != null) RongIMClient.getInstance().removeChangeListener(listener);
    }

    /** isCacheUserInfo: keep what the provider answers, and ask it once per user. */
    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        INSTANCE.userInfoProvider = provider;
        INSTANCE.cacheProvided = isCacheUserInfo;
        INSTANCE.asked.clear();
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongContext.getInstance().registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public void registerConversationTemplate(IContainerItemProvider.ConversationProvider provider) {
        RongContext.getInstance().registerConversationTemplate(provider);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        if (userInfo == null || userInfo.getUserId() == null) return;
        userInfoCache.put(userInfo.getUserId(), userInfo);
        RongIMClient.getInstance().notifyChanged();
    }

    /** The info attached to the messages this device sends. */
    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
        refreshUserInfoCache(userInfo);
    }

    /** Stand-in lookup for the kit's views: the cached info, else the provider's answer, else null. */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userId == null ? null : userInfoCache.get(userId);
        if (info != null || userId == null || userInfoProvider == null) return info;
        if (cacheProvided && !asked.add(userId)) return null;
        info = userInfoProvider.getUserInfo(userId);
        if (info != null && cacheProvided) userInfoCache.put(userId, info);
        return info;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /** Opens rong://<package>/conversation/<type>?targetId=&title= (ACTION_VIEW, this package). */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId == null ? "" : targetId)
                .appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Sends from the connected user, with the current user info attached when the content has none. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        RongContext context = RongContext.getInstance();
        if (message != null && message.getContent() != null && context != null && !context.isMessageTypeRegistered(message.getContent().getClass())) {
            if (callback != null) callback.onError(message, RongIMClient.ErrorCode.UNKNOWN_MESSAGE_TYPE);
            return;
        }
        if (message != null && message.getContent() != null && message.getContent().getUserInfo() == null) {
            message.getContent().setUserInfo(currentUserInfo);
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }
}
