// Stand-in for the app's backend server (not part of the app): the chat tab's methods, the recommendation deck,
// swipes (a right swipe is a like, a mutual like a match), pairing, the unread counters and the contacts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ChatMethods {
    /** Cards in one page of the deck. */
    static final int PAGE = 10;

    private final Store store;
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();   // user id → ids it swiped right
    private final Map<Integer, Set<Integer>> passes = new HashMap<>();  // user id → ids it swiped left
    private final Map<Integer, Set<Integer>> matches = new HashMap<>(); // user id → ids that like it back
    private final Map<Integer, Set<Integer>> paired = new HashMap<>();  // user id → matches it paired with (chat opened)
    private final Map<Integer, Set<Integer>> friends = new HashMap<>(); // user id → friends (friend requests come with issue 6)

    private ChatMethods(Store store) {
        this.store = store;
    }

    static void registerOn(BackendServer server, Store store) {
        ChatMethods chat = new ChatMethods(store);
        server.register("recommend_service/recommend/", (user, c) -> chat.recommend(self(user, c, "userId"), number(c, "idex", 1)));
        server.register("recommend_service/recommend/getUserCount", (user, c) -> chat.userCount(self(user, c, "userId")));
        server.register("recommend_service/recommendRight/createMatch", (user, c) ->
                chat.createMatch(self(user, c, "uid"), ids(c, "leftUid"), ids(c, "rightUid")));
        server.register("recommend_service/recommend/matching", (user, c) ->
                chat.matching(self(user, c, "fromUserId"), ids(c, "toUserIds")));
        server.register("recommend_service/recommend/getMatchingList", (user, c) ->
                chat.matchingList(self(user, c, "uid"), number(c, "page", 1), number(c, "size", PAGE)));
        server.register("im_service/talk/fs/getUnread", (user, c) -> chat.unread(self(user, c, "uid")));
        server.register("im_service/talk/fs/list", (user, c) -> chat.friendList(self(user, c, "uid")));
    }

    /**
     * The next page of the deck: other users with id ≥ the cursor who let themselves be recommended and whom the user
     * has not swiped, by id. Every card carries the cursor of the page after it as idex; "[]" when no one is left.
     */
    private synchronized String recommend(Store.User me, int idex) {
        List<Store.User> page = new ArrayList<>();
        for (Store.User other : store.users()) {
            if (other.id >= idex && other.id != me.id && other.recommend == 1 && !swiped(me.id, other.id) && page.size() < PAGE) {
                page.add(other);
            }
        }
        JsonArray cards = new JsonArray();
        for (Store.User other : page) {
            JsonObject card = card(other);
            card.addProperty("idex", page.get(page.size() - 1).id + 1);
            cards.add(card);
        }
        return cards.toString();
    }

    /** How many other users are still to be swiped. */
    private synchronized String userCount(Store.User me) {
        int count = 0;
        for (Store.User other : store.users()) {
            if (other.id != me.id && other.recommend == 1 && !swiped(me.id, other.id)) count++;
        }
        return String.valueOf(count);
    }

    /** Records the swipes; a right swipe of someone who liked the user back makes a match. Answers the new matches' ids. */
    private synchronized String createMatch(Store.User me, List<Integer> left, List<Integer> right) throws BackendServer.ApiException {
        JsonArray matched = new JsonArray();
        for (int id : left) {
            known(me, id);
            set(likes, me.id).remove(id);
            set(passes, me.id).add(id);
        }
        for (int id : right) {
            known(me, id);
            set(passes, me.id).remove(id);
            if (set(likes, me.id).add(id) && set(likes, id).contains(me.id)) {
                set(matches, me.id).add(id);
                set(matches, id).add(me.id);
                matched.add(id);
            }
        }
        return matched.toString();
    }

    /** Opens the pairing with a match (the app then starts the private chat). */
    private synchronized String matching(Store.User me, List<Integer> to) throws BackendServer.ApiException {
        if (to.isEmpty()) throw new BackendServer.ApiException(400, "参数错误");
        for (int id : to) {
            if (!set(matches, me.id).contains(id)) throw new BackendServer.ApiException("对方还没有喜欢你");
        }
        set(paired, me.id).addAll(to);
        return new JsonPrimitive("ok").toString();
    }

    /** The user's matches not yet paired with, page by page (page from 1). */
    private synchronized String matchingList(Store.User me, int page, int size) {
        JsonArray cards = new JsonArray();
        int skip = Math.max(page - 1, 0) * size;
        for (int id : set(matches, me.id)) {
            if (set(paired, me.id).contains(id)) continue;
            if (skip-- > 0) continue;
            if (cards.size() >= size) break;
            cards.add(card(store.user(id)));
        }
        return cards.toString();
    }

    /** matchToMe: people who like the user and whom it has not swiped; matchFromMe: its matches not yet paired with. */
    private synchronized String unread(Store.User me) {
        int toMe = 0;
        for (Map.Entry<Integer, Set<Integer>> e : likes.entrySet()) {
            if (e.getValue().contains(me.id) && !swiped(me.id, e.getKey())) toMe++;
        }
        int fromMe = 0;
        for (int id : set(matches, me.id)) {
            if (!set(paired, me.id).contains(id)) fromMe++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("matchToMe", toMe);
        o.addProperty("matchFromMe", fromMe);
        o.addProperty("newfrinum", 0);
        o.addProperty("newSysNum", 0);
        return o.toString();
    }

    /** The user's friends {id, name, mark, portrait}. A match is no friend: friendship comes from friend requests. */
    private synchronized String friendList(Store.User me) {
        JsonArray list = new JsonArray();
        for (int id : set(friends, me.id)) {
            Store.User friend = store.user(id);
            JsonObject o = new JsonObject();
            o.addProperty("id", friend.id);
            o.addProperty("name", friend.name);
            o.addProperty("mark", "");
            o.addProperty("portrait", friend.portrait);
            list.add(o);
        }
        return list.toString();
    }

    private boolean swiped(int me, int other) {
        return set(likes, me).contains(other) || set(passes, me).contains(other);
    }

    /** A user as a recommendation card: what the server holds of it, its tags under each category's name ("sports"...). */
    private static JsonObject card(Store.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("name", user.name);
        o.addProperty("portrait", user.portrait);
        o.addProperty("signature", user.signature);
        o.add("photoAlbum", user.photoAlbum);
        for (Map.Entry<String, JsonArray> tags : user.tags.entrySet()) {
            o.add(tags.getKey().toLowerCase(Locale.ROOT), tags.getValue().deepCopy());
        }
        return o;
    }

    private void known(Store.User me, int id) throws BackendServer.ApiException {
        if (id == me.id || store.user(id) == null) throw new BackendServer.ApiException("用户不存在");
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> map, int id) {
        return map.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    /** The logged-in user, who must be the one the content names. */
    private static Store.User self(Store.User user, JsonObject c, String key) throws BackendServer.ApiException {
        if (user == null) throw new BackendServer.ApiException("请先登录");
        if (number(c, key, user.id) != user.id) throw new BackendServer.ApiException(400, "参数错误");
        return user;
    }

    private static int number(JsonObject c, String key, int otherwise) {
        JsonElement e = c.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsInt();
    }

    /** Comma-joined ids ("12,40"); none when the key is absent. */
    private static List<Integer> ids(JsonObject c, String key) throws BackendServer.ApiException {
        List<Integer> ids = new ArrayList<>();
        JsonElement e = c.get(key);
        if (e == null || e.isJsonNull()) return ids;
        for (String id : e.getAsString().split(",")) {
            if (id.trim().isEmpty()) continue;
            try {
                ids.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException ex) {
                throw new BackendServer.ApiException(400, "参数错误");
            }
        }
        return ids;
    }
}
