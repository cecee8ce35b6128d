// Stand-in for the app's backend server (not part of the app): the chat tab's methods, the recommendation deck (by
// each side's conditions), swipes (a right swipe is a like, a mutual like a match), pairing, the unread counters,
// the contacts, friend requests, remarks, reports and the system notices (a friend request or a match writes one).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ChatMethods {
    /** Cards in one page of the deck. */
    static final int PAGE = 10;
    /** The ends of the age range bar: 18 and 50+. */
    private static final int MIN_AGE = 18;
    private static final int MAX_AGE = 50;

    private final Store store;
    private final CommunityMethods community; // who is in which community, for the deck's conditions
    private final Map<Integer, Set<Integer>> likes = new HashMap<>();   // user id → ids it swiped right
    private final Map<Integer, Set<Integer>> passes = new HashMap<>();  // user id → ids it swiped left
    private final Map<Integer, Set<Integer>> matches = new HashMap<>(); // user id → ids that like it back
    private final Map<Integer, Set<Integer>> paired = new HashMap<>();  // user id → matches it paired with (chat opened)
    private final Map<Integer, Set<Integer>> friends = new HashMap<>(); // user id → friends
    private final Map<Integer, Map<Integer, String>> marks = new HashMap<>(); // user id → friend id → remark
    private final List<Request> requests = new ArrayList<>();           // friend requests, oldest first
    private final Map<Integer, List<Notice>> notices = new HashMap<>(); // user id → system notices, oldest first
    private final List<JsonObject> reports = new ArrayList<>();         // reports {uid, tid, msg}, kept

    /** A friend request from one user to another; read once the receiver has listed it. */
    private static final class Request {
        final int from;
        final int to;
        final long time = System.currentTimeMillis();
        boolean agreed;
        boolean read;

        Request(int from, int to) {
            this.from = from;
            this.to = to;
        }
    }

    /** A system notice; read once its page has been fetched. */
    private static final class Notice {
        final String content;
        final long time = System.currentTimeMillis();
        boolean read;

        Notice(String content) {
            this.content = content;
        }
    }

    private ChatMethods(Store store, CommunityMethods community) {
        this.store = store;
        this.community = community;
    }

    static void registerOn(BackendServer server, Store store, CommunityMethods community) {
        ChatMethods chat = new ChatMethods(store, community);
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
        server.register("recommend_service/recommend/getMatchToMe", (user, c) ->
                chat.likeList(self(user, c, "uid"), true, number(c, "page", 1), number(c, "size", PAGE)));
        server.register("recommend_service/recommend/getMatchFromMe", (user, c) ->
                chat.likeList(self(user, c, "uid"), false, number(c, "page", 1), number(c, "size", PAGE)));
        server.register("im_service/talk/fs/askFriend", (user, c) -> chat.askFriend(self(user, c, "uid"), number(c, "tid", 0)));
        server.register("im_service/talk/logFriendship/getLogNewFriList", (user, c) -> chat.newFriendList(self(user, c, "uid")));
        server.register("im_service/talk/fs/agreeAskkByMsgId", (user, c) -> chat.agree(self(user, c, "uid"), number(c, "targetId", 0)));
        server.register("im_service/talk/fs/delete", (user, c) -> chat.delete(self(user, c, "uid"), number(c, "tid", 0)));
        server.register("im_service/talk/fs/mark", (user, c) -> chat.mark(self(user, c, "uid"), number(c, "fid", 0), text(c, "name")));
        server.register("im_service/talk/fs/lookIsMyFriend", (user, c) -> chat.lookIsMyFriend(self(user, c, "uid"), number(c, "tid", 0)));
        server.register("im_service/talk/user/findFriendByUid", (user, c) -> chat.findByTel(self(user, c, "uid"), text(c, "tel")));
        server.register("im_service/talk/report/add", (user, c) -> chat.report(self(user, c, "uid"), number(c, "tid", 0), text(c, "msg")));
        server.register("im_service/log/logSystem/getLogSystemList", (user, c) ->
                chat.noticePage(self(user, c, "uid"), number(c, "msgpage", 1), number(c, "climit", PAGE)));
    }

    /**
     * The next page of the deck: other users with id ≥ the cursor who fit the conditions and whom the user has not
     * swiped, by id. Every card carries the cursor of the page after it as idex; "[]" when no one is left.
     */
    private synchronized String recommend(Store.User me, int idex) {
        List<Store.User> page = new ArrayList<>();
        for (Store.User other : store.users()) {
            if (other.id >= idex && other.id != me.id && fits(me, other) && !swiped(me.id, other.id) && page.size() < PAGE) {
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
            if (other.id != me.id && fits(me, other) && !swiped(me.id, other.id)) count++;
        }
        return String.valueOf(count);
    }

    /**
     * Whether other may be recommended to me: other lets itself be recommended (把我推荐给别人), to my sex (把我推荐给) and
     * to a user of its chosen communities; other is of the sex (给我推荐), the age range and the communities I chose.
     * A sex or an age is known from a certified ID number; the whole range 18–50+ takes anyone.
     */
    private boolean fits(Store.User me, Store.User other) {
        String[] range = me.ageRange.split(",");
        int min = Integer.parseInt(range[0]);
        int max = Integer.parseInt(range[1]);
        boolean anyAge = min <= MIN_AGE && max >= MAX_AGE;
        return other.recommend == 1
                && (other.sexToOther == 0 || other.sexToOther == me.sex())
                && community.inAny(me.id, other.commToOther)
                && (me.sexToMe == 0 || me.sexToMe == other.sex())
                && (anyAge || other.age() >= min && (max >= MAX_AGE || other.age() <= max))
                && community.inAny(other.id, me.commToMe);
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
                notice(me.id, "你和" + store.user(id).name + "互相喜欢了，去打个招呼吧");
                notice(id, "你和" + me.name + "互相喜欢了，去打个招呼吧");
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
        int newFriends = 0;
        for (Request r : requests) {
            if (r.to == me.id && !r.read) newFriends++;
        }
        int newNotices = 0;
        for (Notice n : list(notices, me.id)) {
            if (!n.read) newNotices++;
        }
        o.addProperty("newfrinum", newFriends);
        o.addProperty("newSysNum", newNotices);
        return o.toString();
    }

    /** Who liked the user (toMe), or whom it liked, newest like last, page by page (page from 1): {id, name, portrait}. */
    private synchronized String likeList(Store.User me, boolean toMe, int page, int size) {
        List<Integer> ids = new ArrayList<>();
        if (toMe) {
            for (Map.Entry<Integer, Set<Integer>> e : likes.entrySet()) {
                if (e.getValue().contains(me.id)) ids.add(e.getKey());
            }
        } else {
            ids.addAll(set(likes, me.id));
        }
        JsonArray list = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < ids.size() && list.size() < size; i++) {
            Store.User other = store.user(ids.get(i));
            JsonObject o = new JsonObject();
            o.addProperty("id", other.id);
            o.addProperty("name", other.name);
            o.addProperty("portrait", other.portrait);
            list.add(o);
        }
        return list.toString();
    }

    /** A friend request to tid, refused to oneself, an unknown user or a friend; a repeated one replaces the pending one. */
    private synchronized String askFriend(Store.User me, int tid) throws BackendServer.ApiException {
        known(me, tid);
        if (set(friends, me.id).contains(tid)) throw new BackendServer.ApiException("你们已经是好友了");
        requests.removeIf(r -> r.from == me.id && r.to == tid && !r.agreed);
        requests.add(new Request(me.id, tid));
        notice(tid, me.name + "请求添加你为好友");
        return new JsonPrimitive("ok").toString();
    }

    /** The friend requests to the user, newest first {content, isAgreeFri, sendePortrait, senderId, senderName, showTime}; now read. */
    private synchronized String newFriendList(Store.User me) {
        JsonArray list = new JsonArray();
        for (int i = requests.size() - 1; i >= 0; i--) {
            Request r = requests.get(i);
            if (r.to != me.id) continue;
            r.read = true;
            Store.User sender = store.user(r.from);
            JsonObject o = new JsonObject();
            o.addProperty("content", "请求添加你为好友");
            o.addProperty("isAgreeFri", r.agreed ? 1 : 0);
            o.addProperty("sendePortrait", sender.portrait);
            o.addProperty("senderId", sender.id);
            o.addProperty("senderName", sender.name);
            o.addProperty("showTime", time(r.time));
            list.add(o);
        }
        return list.toString();
    }

    /** Accepts the pending request of targetId: both become friends. */
    private synchronized String agree(Store.User me, int targetId) throws BackendServer.ApiException {
        Request pending = null;
        for (Request r : requests) {
            if (r.from == targetId && r.to == me.id && !r.agreed) pending = r;
        }
        if (pending == null) throw new BackendServer.ApiException("好友请求不存在");
        pending.agreed = true;
        set(friends, me.id).add(targetId);
        set(friends, targetId).add(me.id);
        return new JsonPrimitive("ok").toString();
    }

    /** Ends the friendship on both sides, with the remarks. */
    private synchronized String delete(Store.User me, int tid) throws BackendServer.ApiException {
        if (!set(friends, me.id).remove(tid)) throw new BackendServer.ApiException("对方不是你的好友");
        set(friends, tid).remove(me.id);
        marks.computeIfAbsent(me.id, k -> new HashMap<>()).remove(tid);
        marks.computeIfAbsent(tid, k -> new HashMap<>()).remove(me.id);
        return new JsonPrimitive("ok").toString();
    }

    /** The user's remark for a friend; the app shows the answer as it is. */
    private synchronized String mark(Store.User me, int fid, String name) throws BackendServer.ApiException {
        if (!set(friends, me.id).contains(fid)) throw new BackendServer.ApiException("对方不是你的好友");
        marks.computeIfAbsent(me.id, k -> new HashMap<>()).put(fid, name == null ? "" : name.trim());
        return "备注成功";
    }

    /** A user's profile as the user sees it: msg "1" for a friend, else "0", and its remark. */
    private synchronized String lookIsMyFriend(Store.User me, int tid) throws BackendServer.ApiException {
        Store.User other = store.user(tid);
        if (other == null) throw new BackendServer.ApiException("用户不存在");
        return profile(me, other).toString();
    }

    /** The user with this phone, as lookIsMyFriend shows it; "[]" when no one has it. */
    private synchronized String findByTel(Store.User me, String tel) {
        for (Store.User other : store.users()) {
            if (other.tel.equals(tel)) return profile(me, other).toString();
        }
        return "[]";
    }

    /** Keeps a report of a user. */
    private synchronized String report(Store.User me, int tid, String msg) throws BackendServer.ApiException {
        known(me, tid);
        if (msg == null || msg.trim().isEmpty()) throw new BackendServer.ApiException("请填写举报内容");
        JsonObject o = new JsonObject();
        o.addProperty("uid", me.id);
        o.addProperty("tid", tid);
        o.addProperty("msg", msg.trim());
        reports.add(o);
        return new JsonPrimitive("ok").toString();
    }

    /** One page (from 1) of the user's notices, newest first {content, showTime}; "[]" past the last. Fetched ones are read. */
    private synchronized String noticePage(Store.User me, int page, int limit) {
        List<Notice> all = list(notices, me.id);
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1 - Math.max(page - 1, 0) * limit; i >= 0 && list.size() < limit; i--) {
            Notice n = all.get(i);
            n.read = true;
            JsonObject o = new JsonObject();
            o.addProperty("content", n.content);
            o.addProperty("showTime", time(n.time));
            list.add(o);
        }
        return list.toString();
    }

    private void notice(int uid, String content) {
        list(notices, uid).add(new Notice(content));
    }

    private JsonObject profile(Store.User me, Store.User other) {
        boolean friend = set(friends, me.id).contains(other.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", other.id);
        o.addProperty("name", other.name);
        o.addProperty("mark", friend ? markOf(me.id, other.id) : "");
        o.addProperty("portrait", other.portrait);
        o.addProperty("msg", friend ? "1" : "0");
        return o;
    }

    private String markOf(int uid, int fid) {
        String mark = marks.computeIfAbsent(uid, k -> new HashMap<>()).get(fid);
        return mark == null ? "" : mark;
    }

    /** The user's friends {id, name, mark, portrait}. A match is no friend: friendship comes from friend requests. */
    private synchronized String friendList(Store.User me) {
        JsonArray list = new JsonArray();
        for (int id : set(friends, me.id)) {
            Store.User friend = store.user(id);
            JsonObject o = new JsonObject();
            o.addProperty("id", friend.id);
            o.addProperty("name", friend.name);
            o.addProperty("mark", markOf(me.id, friend.id));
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

    private static <T> List<T> list(Map<Integer, List<T>> map, int id) {
        return map.computeIfAbsent(id, k -> new ArrayList<>());
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    private static String text(JsonObject c, String key) {
        JsonElement e = c.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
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
