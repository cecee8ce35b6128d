// Stand-in for the app's backend server (not part of the app): the city communities (one per city code, made as users
// locate or join them, at most three cities a user, named after the city in the app's own city data), their modules, and the community posts — dynamics (module 7363) and
// blogs (7365) — with comments and replies, held in memory: the feed, a post's details, a user's own posts, publishing,
// likes, comments and deletions (CSD/area/position, CSD/comInfo/*), each user's communities in their order, shown or
// hidden, joined and left (CSD/user/*), and a school's community joined with a school record (in review while the
// record is: isVerify follows the record's verify).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class CommunityMethods {
    static final int DYNAMIC = 7363;
    static final int BLOG = 7365;
    static final int MAX_CITIES = 3;

    /** A city's community, or (schoolId set) a school's. */
    private static final class Community {
        final int id;
        final String cityCode;
        String schoolId;
        String name;

        Community(int id, String cityCode) {
            this.id = id;
            this.cityCode = cityCode;
        }
    }

    /** A comment on a post (topId 0), or a reply (topId = the comment it is under) to byUserId. */
    static final class Comment {
        final int id;
        final int userId;
        final int byUserId;
        final int topId;
        final int replyTo; // the comment or reply answered; 0 for a comment on the post
        final String retext;
        final long time = System.currentTimeMillis();
        final Set<Integer> likes = new HashSet<>();

        Comment(int id, int userId, int byUserId, int topId, int replyTo, String retext) {
            this.id = id;
            this.userId = userId;
            this.byUserId = byUserId;
            this.topId = topId;
            this.replyTo = replyTo;
            this.retext = retext;
        }
    }

    /** A post: its author, module, text, pictures ("url1&url2" or ""), community ("-1" = only the author sees it). */
    static final class Post {
        final int id;
        final int userId;
        final int moduleId;
        final String content;
        final String fileAddress;
        final String communityId;
        final long time = System.currentTimeMillis();
        boolean anonymous; // published with addWay 0: shown without its author's name and portrait
        final Set<Integer> likes = new HashSet<>(); // ids of the users who like it
        final List<Comment> comments = new ArrayList<>(); // oldest first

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
    private final Map<String, Community> cities = new LinkedHashMap<>(); // city code → its community
    private final Map<String, Community> schools = new LinkedHashMap<>(); // school id → its community
    private final Map<Integer, List<Community>> joined = new HashMap<>(); // user id → communities, in the user's order
    private final Map<Integer, Set<Community>> hidden = new HashMap<>(); // user id → the communities the user hides
    private int lastPostId;
    private int lastCommentId;

    private CommunityMethods(Store store) {
        this.store = store;
    }

    static CommunityMethods registerOn(BackendServer server, Store store) {
        CommunityMethods community = new CommunityMethods(store);
        server.register("CSD/comInfo/UserDynamic", (user, c) -> community.userPosts(signedIn(user), c));
        server.register("CSD/comInfo/like", (user, c) -> community.like(signedIn(user), c));
        server.register("CSD/area/position", community::position);
        server.register("CSD/comInfo/enter", (user, c) -> community.enter(user, c));
        server.register("CSD/comInfo/updatings", community::updatings);
        server.register("CSD/comInfo/details", community::details);
        server.registerSubmitted("CSD/comInfo/addComment", (user, c) -> community.addComment(signedIn(user), c));
        server.register("CSD/comInfo/delComment", (user, c) -> community.delComment(signedIn(user), c));
        server.register("CSD/comInfo/delDynamic", (user, c) -> community.delDynamic(signedIn(user), c));
        server.registerSubmitted("CSD/comInfo/create", (user, c) -> community.create(signedIn(user), c));
        server.register("CSD/user/showUser", (user, c) -> community.showUser(signedIn(user), c));
        server.register("CSD/user/setUser", (user, c) -> community.setUser(signedIn(user), c));
        server.register("CSD/user/joinCity", (user, c) -> community.joinCity(signedIn(user), c));
        server.register("CSD/user/exitCity", (user, c) -> community.exitCity(signedIn(user), c));
        return community;
    }

    /** The posts, oldest first, for NewsMethods (which reads them holding this object's lock). */
    List<Post> posts() {
        return posts;
    }

    /** Adds a post of the user to the module and returns its id (the publishing method, and tests, put posts here). */
    synchronized int addPost(int userId, int moduleId, String content, String fileAddress, String communityId) {
        Post post = new Post(++lastPostId, userId, moduleId, content, fileAddress == null ? "" : fileAddress, communityId);
        posts.add(post);
        return post.id;
    }

    /**
     * The user's city community for cityCode, joined (and made, for the city's first user) when the user is not in it yet;
     * 5001 when the user is in three cities already. Answers as enter does. A visitor gets the city's community alone.
     */
    private synchronized String position(Store.User me, JsonObject c) throws BackendServer.ApiException {
        String cityCode = text(c, "cityCode");
        if (cityCode == null || cityCode.isEmpty()) throw new BackendServer.ApiException(400, "参数错误");
        Community city = cities.get(cityCode);
        List<Community> mine = me == null ? new ArrayList<>() : joined.computeIfAbsent(me.id, id -> new ArrayList<>());
        if (city == null || !mine.contains(city)) {
            if (cityCount(mine) >= MAX_CITIES) throw new BackendServer.ApiException(5001, "最多可以加入三个城市社区");
            if (city == null) {
                city = new Community(cities.size() + schools.size() + 1, cityCode);
                city.name = cityName(cityCode) + "社区";
                cities.put(cityCode, city);
            }
            if (me != null) mine.add(city);
        }
        List<Community> shown = me == null ? Collections.singletonList(city) : mine;
        return communities(shown, me, number(c, "limit", 6)).toString();
    }

    /** The user's communities as the match conditions list them: {communityId, communityName, isSelect} (chosen: "3,7", null for all). */
    synchronized JsonArray choices(int userId, String chosen) {
        Set<String> ids = chosen == null ? null : new HashSet<>(Arrays.asList(chosen.split(",")));
        JsonArray list = new JsonArray();
        for (Community mine : joined.getOrDefault(userId, Collections.emptyList())) {
            JsonObject o = new JsonObject();
            o.addProperty("communityId", mine.id);
            o.addProperty("communityName", mine.name);
            o.addProperty("isSelect", ids == null || ids.contains(String.valueOf(mine.id)) ? 1 : 0);
            list.add(o);
        }
        return list;
    }

    /** Whether the user is in one of the communities of ids ("3,7"); null (never chosen) stands for all. */
    synchronized boolean inAny(int userId, String ids) {
        if (ids == null) return true;
        Set<String> wanted = new HashSet<>(Arrays.asList(ids.split(",")));
        return joined.getOrDefault(userId, Collections.emptyList()).stream().anyMatch(c -> wanted.contains(String.valueOf(c.id)));
    }

    /** The name of the city whose code starts cityCode ("440400": 珠海市), from the app's city data; else the code. */
    private static String cityName(String cityCode) {
        try (Reader data = new InputStreamReader(new FileInputStream("src/main/assets/provinceBycode.json"), StandardCharsets.UTF_8)) {
            for (JsonElement province : JsonParser.parseReader(data).getAsJsonArray()) {
                for (JsonElement city : province.getAsJsonObject().getAsJsonArray("beans")) {
                    String code = city.getAsJsonObject().get("code").getAsString();
                    String name = city.getAsJsonObject().get("name").getAsString();
                    // a municipality's districts are listed as 市辖区: the city is the province
                    if (cityCode.startsWith(code)) return name.equals("市辖区") ? province.getAsJsonObject().get("name").getAsString() : name;
                }
            }
        } catch (IOException e) {
            System.out.println("[server] no city data: " + e);
        }
        return cityCode;
    }

    private static long cityCount(List<Community> mine) {
        return mine.stream().filter(x -> x.schoolId == null).count();
    }

    /** Joins the user to the school's community (made for the school's first user), as a school record is submitted. */
    synchronized void joinSchool(Store.User me, String schoolId, String schoolName) {
        Community school = schools.get(schoolId);
        if (school == null) {
            school = new Community(cities.size() + schools.size() + 1, schoolId);
            school.schoolId = schoolId;
            school.name = schoolName;
            schools.put(schoolId, school);
        }
        List<Community> mine = joined.computeIfAbsent(me.id, id -> new ArrayList<>());
        if (!mine.contains(school)) mine.add(school);
    }

    /** The verify of the user's record at the school (0 审核中, 1 通过, 2 未通过). */
    private int verify(Store.User me, String schoolId) {
        int verify = 0;
        synchronized (store) {
            for (JsonElement record : me.educations) {
                JsonObject o = record.getAsJsonObject();
                if (schoolId.equals(o.get("schoolId").getAsString())) verify = o.get("verify").getAsInt();
            }
        }
        return verify;
    }

    /** The user's communities, the modules, and the newest dynamics of the first community (CommunityCBList). */
    private synchronized String enter(Store.User me, JsonObject c) {
        List<Community> mine = me == null ? null : joined.get(me.id);
        return communities(mine == null ? new ArrayList<>() : mine, me, number(c, "limit", 6)).toString();
    }

    /**
     * A page of the community's feed in the module, newest first (type 0 the page-th page, type 1 the posts older than
     * id) with the user's communities and the modules; an empty first page leaves the list out, an empty older page
     * is "{}" (dynamics) or "[]" (blogs).
     */
    private synchronized String updatings(Store.User me, JsonObject c) throws BackendServer.ApiException {
        int moduleId = module(c);
        String communityId = text(c, "communityId");
        JsonArray list = page(c, 6, p -> p.moduleId == moduleId && inCommunity(p, communityId), me);
        if (list.size() == 0 && number(c, "type", 0) == 1) return moduleId == DYNAMIC ? "{}" : "[]";
        List<Community> mine = me == null ? null : joined.get(me.id);
        JsonObject o = communities(mine == null ? new ArrayList<>() : mine, me, 0);
        if (list.size() > 0) o.add(moduleId == DYNAMIC ? "dynamicInfoList" : "blogInfoList", list);
        return o.toString();
    }

    /**
     * A post (communityDynamicId) with a page of its comments, newest first, each with its first reply (type 0 the
     * page-th page of limit, type 1 the comments older than id; "{}" when there are none older); status 1: every reply
     * under topCommentId, oldest first.
     */
    private synchronized String details(Store.User me, JsonObject c) throws BackendServer.ApiException {
        int moduleId = module(c);
        Post post = post(number(c, "communityDynamicId", 0), moduleId, me);
        String listName = moduleId == DYNAMIC ? "dynamicCommentList" : "blogCommentList";
        JsonObject o = new JsonObject();
        if (number(c, "status", 0) == 1) {
            JsonArray replies = new JsonArray();
            int top = number(c, "topCommentId", 0);
            for (Comment reply : post.comments) {
                if (reply.topId == top) replies.add(reply(reply, post, me));
            }
            o.add(listName, replies);
            return o.toString();
        }
        int limit = Math.max(number(c, "limit", 10), 1);
        boolean older = number(c, "type", 0) == 1;
        int before = older ? number(c, "id", Integer.MAX_VALUE) : Integer.MAX_VALUE;
        int skip = older ? 0 : (Math.max(number(c, "page", 1), 1) - 1) * limit;
        JsonArray list = new JsonArray();
        for (int i = post.comments.size() - 1; i >= 0 && list.size() < limit; i--) {
            Comment comment = post.comments.get(i);
            if (comment.topId != 0 || comment.id >= before) continue;
            if (skip > 0) {
                skip--;
                continue;
            }
            JsonObject row = new JsonObject();
            user(row, "userId", "userName", "headAddress", comment.userId);
            row.addProperty("id", comment.id);
            row.addProperty("retext", comment.retext);
            row.addProperty("time", time(comment.time));
            row.addProperty("likeNum", comment.likes.size());
            row.addProperty("isLike", me != null && comment.likes.contains(me.id));
            row.addProperty("communityDynamicId", post.id);
            row.addProperty("communityId", firstCommunity(post));
            JsonArray first = new JsonArray();
            int replies = 0;
            for (Comment reply : post.comments) {
                if (reply.topId != comment.id) continue;
                if (replies++ == 0) first.add(reply(reply, post, me));
            }
            row.addProperty("commentNum", replies);
            row.add(moduleId == DYNAMIC ? "dynamicComment" : "blogComment", first);
            list.add(row);
        }
        if (older && list.size() == 0) return "{}";
        if (!older) o.add(moduleId == DYNAMIC ? "communityDynamicInfo" : "blogInfo", info(post, store.user(post.userId), me));
        o.add(listName, list);
        return o.toString();
    }

    /**
     * A comment by the user on a post (status 0), a reply to a comment (1: commentId = topCommentId) or to a reply under
     * it (2); returns the new comment's id. The submit token is checked and used up before this runs.
     */
    private synchronized String addComment(Store.User me, JsonObject c) throws BackendServer.ApiException {
        if (number(c, "userId", me.id) != me.id) throw new BackendServer.ApiException(400, "参数错误");
        Post post = post(number(c, "dynamicId", 0), module(c), me);
        String retext = text(c, "retext");
        if (retext == null || retext.trim().isEmpty()) throw new BackendServer.ApiException("评论内容不能为空");
        int status = number(c, "status", 0);
        int top = 0;
        int replyTo = 0;
        int byUserId = post.userId;
        if (status == 1 || status == 2) {
            top = number(c, "topCommentId", 0);
            Comment answered = comment(post, number(c, "commentId", top));
            if (answered == null || (status == 1 ? answered.id != top || answered.topId != 0 : answered.topId != top)) {
                throw new BackendServer.ApiException("评论不存在");
            }
            replyTo = answered.id;
            byUserId = answered.userId;
        } else if (status != 0) {
            throw new BackendServer.ApiException(400, "参数错误");
        }
        Comment comment = new Comment(++lastCommentId, me.id, byUserId, top, replyTo, retext.trim());
        post.comments.add(comment);
        return String.valueOf(comment.id);
    }

    /** Deletes a comment (with the replies under it) or a reply of the user's own; returns its id. */
    private synchronized String delComment(Store.User me, JsonObject c) throws BackendServer.ApiException {
        if (number(c, "requestUserId", me.id) != me.id) throw new BackendServer.ApiException(400, "参数错误");
        Post post = post(number(c, "dynamicId", 0), module(c), me);
        Comment comment = comment(post, number(c, "commentId", 0));
        if (comment == null) throw new BackendServer.ApiException("评论不存在");
        if (comment.userId != me.id) throw new BackendServer.ApiException("只能删除自己的评论");
        post.comments.removeIf(x -> x == comment || x.topId == comment.id);
        return String.valueOf(comment.id);
    }

    /** Deletes a post of the user's own; returns its id. */
    private synchronized String delDynamic(Store.User me, JsonObject c) throws BackendServer.ApiException {
        if (number(c, "requestUserId", me.id) != me.id) throw new BackendServer.ApiException(400, "参数错误");
        Post post = post(number(c, "dynamicId", 0), module(c), me);
        if (post.userId != me.id) throw new BackendServer.ApiException("只能删除自己的内容");
        posts.remove(post);
        return String.valueOf(post.id);
    }

    /**
     * The posts of userId in the module that the requester may see, newest first: type 0 the page-th page, type 1 the
     * posts older than id (the oldest one shown); limit a page. The list is named after the module.
     */
    private synchronized String userPosts(Store.User me, JsonObject c) throws BackendServer.ApiException {
        int moduleId = module(c);
        Store.User author = store.user(number(c, "userId", 0));
        if (author == null) throw new BackendServer.ApiException("用户不存在");
        JsonArray list = page(c, 5, post -> post.userId == author.id && post.moduleId == moduleId
                && (!"-1".equals(post.communityId) || me.id == author.id), me);
        JsonObject o = new JsonObject();
        if (list.size() > 0) o.add(moduleId == DYNAMIC ? "dynamicInfoList" : "blogInfoList", list); // no list: no more posts
        return o.toString();
    }

    /** Likes the post, or a comment or reply on it (commentId), or takes the like back when the user liked it already. */
    private synchronized String like(Store.User me, JsonObject c) throws BackendServer.ApiException {
        if (number(c, "userId", me.id) != me.id) throw new BackendServer.ApiException(400, "参数错误");
        Post post = post(number(c, "dynamicId", 0), number(c, "moduleId", 0), me);
        Set<Integer> likes = post.likes;
        if (c.has("commentId") && !c.get("commentId").isJsonNull()) {
            Comment comment = comment(post, number(c, "commentId", 0));
            if (comment == null) throw new BackendServer.ApiException("评论不存在");
            likes = comment.likes;
        }
        if (!likes.remove(me.id)) likes.add(me.id);
        return new JsonPrimitive(likes.contains(me.id) ? "1" : "0").toString();
    }

    /** The newest posts passing the test, as DynamicInfoList: type 0 the page-th page, type 1 those older than id. */
    private JsonArray page(JsonObject c, int defaultLimit, Predicate<Post> test, Store.User me) {
        int limit = Math.max(number(c, "limit", defaultLimit), 1);
        boolean older = number(c, "type", 0) == 1;
        int before = older ? number(c, "id", Integer.MAX_VALUE) : Integer.MAX_VALUE;
        int skip = older ? 0 : (Math.max(number(c, "page", 1), 1) - 1) * limit;
        JsonArray list = new JsonArray();
        for (int i = posts.size() - 1; i >= 0 && list.size() < limit; i--) {
            Post post = posts.get(i);
            if (post.id >= before || !test.test(post)) continue;
            if (skip > 0) {
                skip--;
            } else {
                list.add(info(post, store.user(post.userId), me));
            }
        }
        return list;
    }

    /** CommunityCBList: the communities, both modules, and (limit > 0) the first community's newest dynamics. */
    private JsonObject communities(List<Community> shown, Store.User me, int limit) {
        JsonArray modules = new JsonArray();
        for (Object[] module : new Object[][]{{DYNAMIC, "社区"}, {BLOG, "博主"}}) {
            JsonObject o = new JsonObject();
            o.addProperty("id", (Integer) module[0]);
            o.addProperty("communityServiceName", (String) module[1]);
            modules.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("community", list(shown, me));
        o.add("moduleInfo", modules);
        Set<Community> hiddenByMe = me == null ? null : hidden.get(me.id);
        Community firstShown = null;
        for (Community city : shown) {
            if (firstShown == null && (hiddenByMe == null || !hiddenByMe.contains(city))) firstShown = city;
        }
        if (limit > 0 && firstShown != null) {
            String first = String.valueOf(firstShown.id);
            JsonObject firstPage = new JsonObject();
            firstPage.addProperty("limit", limit);
            o.add("dynamicInfoList", page(firstPage, limit, p -> p.moduleId == DYNAMIC && inCommunity(p, first), me));
        }
        return o;
    }

    /** The communities as CommunityinifVo, in the given order, each shown (isShow 0) unless the user hides it. */
    private JsonArray list(List<Community> communities, Store.User me) {
        Set<Community> hiddenByMe = me == null ? null : hidden.get(me.id);
        JsonArray community = new JsonArray();
        for (Community city : communities) {
            JsonObject o = new JsonObject();
            o.addProperty("id", city.id);
            o.addProperty("communityName", city.name);
            o.addProperty("cityName", city.cityCode);
            o.addProperty("areaCode", city.cityCode);
            o.addProperty("isShow", hiddenByMe != null && hiddenByMe.contains(city) ? 1 : 0);
            o.addProperty("isVerify", city.schoolId == null || me == null ? 1 : verify(me, city.schoolId));
            o.addProperty("mold", city.schoolId == null ? 0 : 1);
            o.addProperty("position", community.size());
            community.add(o);
        }
        return community;
    }

    /**
     * A post of the user's (addWay 0: anonymous) into the communities communityIds names, each one of the user's, or only
     * for the user ("-1"); a dynamic needs text or pictures, a blog both. Returns its id. The submit token is used up first.
     */
    private synchronized String create(Store.User me, JsonObject c) throws BackendServer.ApiException {
        if (number(c, "userId", me.id) != me.id) throw new BackendServer.ApiException(400, "参数错误");
        int moduleId = module(c);
        String content = text(c, "content") == null ? "" : text(c, "content").trim();
        String fileAddress = text(c, "fileAddress") == null ? "" : text(c, "fileAddress").trim();
        if (content.isEmpty() && fileAddress.isEmpty()) throw new BackendServer.ApiException("发布内容不能为空");
        if (moduleId == BLOG && (content.isEmpty() || fileAddress.isEmpty())) {
            throw new BackendServer.ApiException("博主发布需要文字和图片");
        }
        String communityIds = text(c, "communityIds");
        if (communityIds == null || communityIds.trim().isEmpty()) throw new BackendServer.ApiException(400, "参数错误");
        if (!"-1".equals(communityIds.trim())) {
            List<Community> mine = joined.getOrDefault(me.id, Collections.emptyList());
            for (String id : communityIds.split(",")) {
                if (mine.stream().noneMatch(city -> String.valueOf(city.id).equals(id.trim()))) {
                    throw new BackendServer.ApiException("你不在该社区");
                }
            }
        }
        int id = addPost(me.id, moduleId, content, fileAddress, communityIds.trim());
        posts.get(posts.size() - 1).anonymous = number(c, "addWay", 1) == 0;
        return String.valueOf(id);
    }

    /** The user's communities, in the user's order, with their shown/hidden flags. */
    private synchronized String showUser(Store.User me, JsonObject c) throws BackendServer.ApiException {
        if (number(c, "userId", me.id) != me.id) throw new BackendServer.ApiException(400, "参数错误");
        return list(joined.getOrDefault(me.id, Collections.emptyList()), me).toString();
    }

    /**
     * The user's order and shown/hidden flags: communityList is {"id","isShow"} objects joined with "&", in the new
     * order (communities it leaves out keep their place after those it names); at least one community stays shown.
     * Answers as showUser.
     */
    private synchronized String setUser(Store.User me, JsonObject c) throws BackendServer.ApiException {
        if (number(c, "userId", me.id) != me.id) throw new BackendServer.ApiException(400, "参数错误");
        List<Community> mine = joined.computeIfAbsent(me.id, id -> new ArrayList<>());
        List<Community> order = new ArrayList<>();
        Set<Community> hide = new HashSet<>();
        String communityList = text(c, "communityList");
        for (String entry : communityList == null || communityList.isEmpty() ? new String[0] : communityList.split("&")) {
            JsonObject setting;
            try {
                setting = JsonParser.parseString(entry).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new BackendServer.ApiException(400, "参数错误");
            }
            int id = number(setting, "id", 0);
            Community city = mine.stream().filter(x -> x.id == id).findFirst().orElse(null);
            if (city == null) throw new BackendServer.ApiException("你不在该社区");
            if (!order.contains(city)) order.add(city);
            if (number(setting, "isShow", 0) == 1) hide.add(city);
        }
        Set<Community> before = hidden.getOrDefault(me.id, Collections.emptySet());
        for (Community city : mine) {
            if (order.contains(city)) continue;
            order.add(city);
            if (before.contains(city)) hide.add(city);
        }
        if (!order.isEmpty() && hide.size() == order.size()) throw new BackendServer.ApiException("至少显示一个社区");
        mine.clear();
        mine.addAll(order);
        hidden.put(me.id, hide);
        return list(mine, me).toString();
    }

    /** Joins the user to the city's community (made for the city's first user), at most three; returns its id. */
    private synchronized String joinCity(Store.User me, JsonObject c) throws BackendServer.ApiException {
        if (number(c, "requestUserId", me.id) != me.id) throw new BackendServer.ApiException(400, "参数错误");
        String cityCode = text(c, "cityCode");
        if (cityCode == null || !cityCode.matches("\\d{4}00")) throw new BackendServer.ApiException("城市编码不正确");
        List<Community> mine = joined.computeIfAbsent(me.id, id -> new ArrayList<>());
        Community city = cities.get(cityCode);
        if (city != null && mine.contains(city)) return String.valueOf(city.id);
        if (cityCount(mine) >= MAX_CITIES) throw new BackendServer.ApiException(5001, "最多可以加入三个城市社区");
        if (city == null) {
            city = new Community(cities.size() + schools.size() + 1, cityCode);
            city.name = cityName(cityCode) + "社区";
            cities.put(cityCode, city);
        }
        mine.add(city);
        return String.valueOf(city.id);
    }

    /** Takes the user out of one of their city communities (id); returns its id. */
    private synchronized String exitCity(Store.User me, JsonObject c) throws BackendServer.ApiException {
        if (number(c, "uid", me.id) != me.id) throw new BackendServer.ApiException(400, "参数错误");
        int id = number(c, "id", 0);
        List<Community> mine = joined.getOrDefault(me.id, new ArrayList<>());
        Community city = mine.stream().filter(x -> x.id == id).findFirst().orElse(null);
        if (city == null) throw new BackendServer.ApiException("你不在该社区");
        mine.remove(city);
        if (hidden.containsKey(me.id)) hidden.get(me.id).remove(city);
        return String.valueOf(id);
    }

    /** The post with this id in the module, which the user may see. */
    private Post post(int id, int moduleId, Store.User me) throws BackendServer.ApiException {
        for (Post p : posts) {
            if (p.id == id && p.moduleId == moduleId && (!"-1".equals(p.communityId) || (me != null && me.id == p.userId))) {
                return p;
            }
        }
        throw new BackendServer.ApiException("内容不存在");
    }

    private static Comment comment(Post post, int id) {
        for (Comment comment : post.comments) {
            if (comment.id == id) return comment;
        }
        return null;
    }

    /** Whether the post is shown in the community (its communityId lists community ids joined with commas). */
    private static boolean inCommunity(Post post, String communityId) {
        if (communityId == null || "-1".equals(post.communityId)) return false;
        for (String id : post.communityId.split(",")) {
            if (id.trim().equals(communityId.trim())) return true;
        }
        return false;
    }

    private static int firstCommunity(Post post) {
        try {
            return Integer.parseInt(post.communityId.split(",")[0].trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A reply as CommentChridBean reads it. */
    private JsonObject reply(Comment reply, Post post, Store.User me) {
        JsonObject o = new JsonObject();
        user(o, "userId", "userName", "headAddress", reply.userId);
        user(o, "byUserId", "byUserName", "byHeadAddress", reply.byUserId);
        o.addProperty("id", reply.id);
        o.addProperty("retext", reply.retext);
        o.addProperty("time", time(reply.time));
        o.addProperty("topCommentId", reply.topId);
        o.addProperty("commentId", reply.replyTo);
        o.addProperty("status", reply.replyTo == reply.topId ? 1 : 2);
        o.addProperty("communityDynamicId", post.id);
        o.addProperty("communityId", firstCommunity(post));
        o.addProperty("likeNum", reply.likes.size());
        o.addProperty("isLike", me != null && reply.likes.contains(me.id));
        return o;
    }

    private void user(JsonObject o, String idKey, String nameKey, String headKey, int userId) {
        Store.User user = store.user(userId);
        o.addProperty(idKey, userId);
        o.addProperty(nameKey, user == null ? "" : user.name);
        o.addProperty(headKey, user == null ? "" : user.portrait);
    }

    /** DynamicInfoList as the app reads it. */
    private JsonObject info(Post post, Store.User author, Store.User me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", post.id);
        o.addProperty("userId", author.id);
        o.addProperty("userName", post.anonymous ? "匿名用户" : author.name);
        o.addProperty("headAddress", post.anonymous ? "" : author.portrait);
        o.addProperty("content", post.content);
        o.addProperty("fileAddress", post.fileAddress);
        o.addProperty("time", time(post.time));
        o.addProperty("likeNum", post.likes.size());
        o.addProperty("commentNum", post.comments.size());
        o.addProperty("isLike", me != null && post.likes.contains(me.id));
        o.addProperty("communityId", post.communityId);
        o.addProperty("communityDynamicType", 0);
        JsonArray names = new JsonArray();
        for (Community city : cities.values()) {
            if (inCommunity(post, String.valueOf(city.id))) names.add(city.name);
        }
        o.add("communityName", names);
        return o;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    private static int module(JsonObject c) throws BackendServer.ApiException {
        int moduleId = number(c, "moduleId", 0);
        if (moduleId != DYNAMIC && moduleId != BLOG) throw new BackendServer.ApiException(400, "参数错误");
        return moduleId;
    }

    private static Store.User signedIn(Store.User user) throws BackendServer.ApiException {
        if (user == null) throw new BackendServer.ApiException("请先登录");
        return user;
    }

    private static String text(JsonObject c, String key) {
        JsonElement e = c.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int number(JsonObject c, String key, int otherwise) {
        JsonElement e = c.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsInt();
    }
}
