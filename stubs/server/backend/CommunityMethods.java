// Stand-in for the app's backend server (not part of the app): the community posts — dynamics (module 7363) and
// blogs (7365) — held in memory; a user's own posts (CSD/comInfo/UserDynamic) and the like toggle (CSD/comInfo/like).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

final class CommunityMethods {
    static final int DYNAMIC = 7363;
    static final int BLOG = 7365;

    /** A post: its author, module, text, pictures ("url1&url2" or ""), community ("-1" = only the author sees it). */
    private static final class Post {
        final int id;
        final int userId;
        final int moduleId;
        final String content;
        final String fileAddress;
        final String communityId;
        final long time = System.currentTimeMillis();
        final Set<Integer> likes = new HashSet<>(); // ids of the users who like it

        Post(int id, int userId, int moduleId, String content, String fileAddress, String communityId) {
            this.id = id;
            this.userId = userId;
            this.moduleId = moduleId;
            this.content = content;
            this.fileAddress = fileAddress;
            this.communityId = communityId;
        }
    }

    private final Store store;
    private final List<Post> posts = new ArrayList<>(); // oldest first; ids grow with it

    private CommunityMethods(Store store) {
        this.store = store;
    }

    static CommunityMethods registerOn(BackendServer server, Store store) {
        CommunityMethods community = new CommunityMethods(store);
        server.register("CSD/comInfo/UserDynamic", (user, c) -> community.userPosts(signedIn(user), c));
        server.register("CSD/comInfo/like", (user, c) -> community.like(signedIn(user), c));
        return community;
    }

    /** Adds a post of the user to the module and returns its id (the publishing method, and tests, put posts here). */
    synchronized int addPost(int userId, int moduleId, String content, String fileAddress, String communityId) {
        Post post = new Post(posts.size() + 1, userId, moduleId, content, fileAddress == null ? "" : fileAddress, communityId);
        posts.add(post);
        return post.id;
    }

    /**
     * The posts of userId in the module that the requester may see, newest first: type 0 the page-th page, type 1 the
     * posts older than id (the oldest one shown); limit a page. The list is named after the module.
     */
    private synchronized String userPosts(Store.User me, JsonObject c) throws BackendServer.ApiException {
        int moduleId = number(c, "moduleId", 0);
        if (moduleId != DYNAMIC && moduleId != BLOG) throw new BackendServer.ApiException(400, "参数错误");
        Store.User author = store.user(number(c, "userId", 0));
        if (author == null) throw new BackendServer.ApiException("用户不存在");
        int limit = Math.max(number(c, "limit", 5), 1);
        boolean older = number(c, "type", 0) == 1;
        int before = older ? number(c, "id", Integer.MAX_VALUE) : Integer.MAX_VALUE;
        int skip = older ? 0 : (Math.max(number(c, "page", 1), 1) - 1) * limit;
        JsonArray list = new JsonArray();
        for (int i = posts.size() - 1; i >= 0 && list.size() < limit; i--) {
            Post post = posts.get(i);
            if (post.userId != author.id || post.moduleId != moduleId || post.id >= before
                    || ("-1".equals(post.communityId) && me.id != author.id)) continue;
            if (skip > 0) {
                skip--;
            } else {
                list.add(info(post, author, me));
            }
        }
        JsonObject o = new JsonObject();
        o.add(moduleId == DYNAMIC ? "dynamicInfoList" : "blogInfoList", list);
        return o.toString();
    }

    /** Likes the post, or takes the like back when the user liked it already (the app flips its own display). */
    private synchronized String like(Store.User me, JsonObject c) throws BackendServer.ApiException {
        if (number(c, "userId", me.id) != me.id) throw new BackendServer.ApiException(400, "参数错误");
        //评论尚无存放处，带 commentId 的点赞找不到评论
        if (c.has("commentId")) throw new BackendServer.ApiException("评论不存在");
        int id = number(c, "dynamicId", 0);
        Post post = null;
        for (Post p : posts) {
            if (p.id == id && p.moduleId == number(c, "moduleId", 0)) post = p;
        }
        if (post == null) throw new BackendServer.ApiException("内容不存在");
        if (!post.likes.remove(me.id)) post.likes.add(me.id);
        return new JsonPrimitive(post.likes.contains(me.id) ? "1" : "0").toString();
    }

    /** DynamicInfoList as the app reads it. */
    private static JsonObject info(Post post, Store.User author, Store.User me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", post.id);
        o.addProperty("userId", author.id);
        o.addProperty("userName", author.name);
        o.addProperty("headAddress", author.portrait);
        o.addProperty("content", post.content);
        o.addProperty("fileAddress", post.fileAddress);
        o.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(post.time)));
        o.addProperty("likeNum", post.likes.size());
        o.addProperty("commentNum", 0);
        o.addProperty("isLike", post.likes.contains(me.id));
        o.addProperty("communityId", post.communityId);
        return o;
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
