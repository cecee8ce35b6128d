// Stand-in for the app's backend server (not part of the app): the message center's news — the comments and replies
// other users wrote to the user (on the user's posts, or answering the user's comments), newest first, and the unread
// counts of those comments and of the likes others gave the user's posts (CSD/News/*). Reading the comment list marks
// both read. The posts, comments and likes are CommunityMethods' own, read under its lock.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class NewsMethods {
    /** A comment or reply received, with the post it is on. */
    private static final class Received {
        final CommunityMethods.Post post;
        final CommunityMethods.Comment comment;

        Received(CommunityMethods.Post post, CommunityMethods.Comment comment) {
            this.post = post;
            this.comment = comment;
        }
    }

    private final Store store;
    private final CommunityMethods community;
    private final Map<Integer, Integer> lastReadComment = new HashMap<>(); // user id → newest comment id read
    private final Map<Integer, Set<String>> readLikes = new HashMap<>(); // user id → "postId:likerId" read

    private NewsMethods(Store store, CommunityMethods community) {
        this.store = store;
        this.community = community;
    }

    static void registerOn(BackendServer server, Store store, CommunityMethods community) {
        NewsMethods news = new NewsMethods(store, community);
        server.register("CSD/News/getCommentlist", (user, c) -> news.commentList(signedIn(user), c));
        server.register("CSD/News/getCommentUnReadNum", (user, c) -> news.unreadNum(signedIn(user), c));
    }

    /** A page (page, limit) of the comments received, newest first, as SystemInforLRBean; page 1 marks all read. */
    private String commentList(Store.User me, JsonObject c) throws BackendServer.ApiException {
        if (number(c, "requestUserId", me.id) != me.id) throw new BackendServer.ApiException(400, "参数错误");
        int limit = Math.max(number(c, "limit", 10), 1);
        int skip = (Math.max(number(c, "page", 1), 1) - 1) * limit;
        JsonArray list = new JsonArray();
        synchronized (community) {
            List<Received> received = received(me.id);
            for (int i = received.size() - 1 - skip; i >= 0 && list.size() < limit; i--) {
                CommunityMethods.Post post = received.get(i).post;
                CommunityMethods.Comment comment = received.get(i).comment;
                Store.User writer = store.user(comment.userId);
                JsonObject o = new JsonObject();
                o.addProperty("content", comment.retext);
                o.addProperty("fileFirst", post.fileAddress.split("&")[0]);
                o.addProperty("portrait", writer == null ? "" : writer.portrait);
                o.addProperty("userName", writer == null ? "" : writer.name);
                o.addProperty("showTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(comment.time)));
                o.addProperty("communityId", post.communityId.split(",")[0].trim());
                o.addProperty("dynamicId", post.id);
                o.addProperty("moduleId", post.moduleId);
                list.add(o);
            }
            if (skip == 0) {
                synchronized (this) {
                    for (Received r : received) {
                        lastReadComment.merge(me.id, r.comment.id, Math::max);
                    }
                    readLikes.computeIfAbsent(me.id, id -> new HashSet<>()).addAll(likes(me.id));
                }
            }
        }
        return list.toString();
    }

    /** {"common": comments received since the list was last read, "like": likes on the user's posts not yet read}. */
    private String unreadNum(Store.User me, JsonObject c) throws BackendServer.ApiException {
        if (number(c, "uid", me.id) != me.id) throw new BackendServer.ApiException(400, "参数错误");
        int common = 0;
        int like = 0;
        synchronized (community) {
            synchronized (this) {
                int last = lastReadComment.getOrDefault(me.id, 0);
                for (Received r : received(me.id)) {
                    if (r.comment.id > last) common++;
                }
                Set<String> read = readLikes.getOrDefault(me.id, new HashSet<>());
                for (String key : likes(me.id)) {
                    if (!read.contains(key)) like++;
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("common", String.valueOf(common));
        o.addProperty("like", String.valueOf(like));
        return o.toString();
    }

    /** Each comment or reply another user wrote to userId, oldest first (ids grow with time). */
    private List<Received> received(int userId) {
        List<Received> received = new ArrayList<>();
        for (CommunityMethods.Post post : community.posts()) {
            for (CommunityMethods.Comment comment : post.comments) {
                if (comment.byUserId == userId && comment.userId != userId) received.add(new Received(post, comment));
            }
        }
        received.sort((a, b) -> Integer.compare(a.comment.id, b.comment.id));
        return received;
    }

    /** "postId:likerId" for each like another user gives a post of userId. */
    private Set<String> likes(int userId) {
        Set<String> likes = new HashSet<>();
        for (CommunityMethods.Post post : community.posts()) {
            if (post.userId != userId) continue;
            for (int liker : post.likes) {
                if (liker != userId) likes.add(post.id + ":" + liker);
            }
        }
        return likes;
    }

    private static Store.User signedIn(Store.User user) throws BackendServer.ApiException {
        if (user == null) throw new BackendServer.ApiException("请先登录");
        return user;
    }

    private static int number(JsonObject c, String key, int otherwise) {
        JsonElement e = c.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsInt();
    }
}
