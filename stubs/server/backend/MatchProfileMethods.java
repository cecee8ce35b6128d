// Stand-in for the app's backend server (not part of the app): the matching profile — recommendation conditions,
// interest and personal tags per category (shared ones plus each user's own), signature and photo album.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

final class MatchProfileMethods {
    /** 标签分类（与 ConditionsVos 的字段同名，小写）及各分类共用的标签：服务器的配置。 */
    private static final String[] CATEGORIES = {"SPORTS", "MUSIC", "FOOD", "MOVIE", "ACGN", "TRIP", "ASSOCIATION", "PERSONAL"};
    private static final String[][] TAG_TITLES = {
            {"篮球", "足球", "跑步", "游泳", "羽毛球"},
            {"流行", "摇滚", "民谣", "古典"},
            {"火锅", "烧烤", "甜品", "川菜"},
            {"科幻", "喜剧", "动作", "悬疑"},
            {"动漫", "漫画", "游戏", "轻小说"},
            {"北京", "成都", "西藏", "日本"},
            {"学生会", "吉他社", "摄影社", "程序员"},
            {"乐观", "宅", "吃货", "夜猫子", "文艺", "运动达人", "颜控"}};
    private static final int MAX_TAGS = 6;
    private static final int MAX_TAG_LENGTH = 8;
    private static final String OK = new JsonPrimitive("ok").toString();

    private final Map<String, JsonArray> sharedTags = new LinkedHashMap<>(); // category → [{id,title,ifPrivate:1}]
    private final AtomicInteger lastTagId = new AtomicInteger();
    private final CommunityMethods community; // the communities the conditions choose among: the user's own

    private MatchProfileMethods(CommunityMethods community) {
        this.community = community;
        for (int i = 0; i < CATEGORIES.length; i++) {
            JsonArray tags = new JsonArray();
            for (String title : TAG_TITLES[i]) tags.add(tag(lastTagId.incrementAndGet(), title, 1));
            sharedTags.put(CATEGORIES[i], tags);
        }
    }

    static void registerOn(BackendServer server, CommunityMethods community) {
        MatchProfileMethods m = new MatchProfileMethods(community);
        server.register("recommend_service/zmRecommendConditions/getConditionsByUid", (user, c) -> m.conditions(signedIn(user)));
        server.register("recommend_service/zmRecommendConditions/update", (user, c) -> m.updateConditions(signedIn(user), c));
        server.register("im_service/talk/tag/getTagListById", (user, c) -> m.tagList(signedIn(user), text(c, "category")).toString());
        server.register("im_service/talk/tag/getTagSubListById", (user, c) -> m.tagList(signedIn(user), "PERSONAL").toString());
        server.register("im_service/talk/tag/insertTagByIdNCategory", (user, c) -> m.insertTag(signedIn(user), text(c, "category"), text(c, "title")));
        server.register("im_service/talk/tag/deleteTagSubByidNuid", (user, c) -> m.deleteTag(signedIn(user), c.get("tid").getAsInt()));
        server.register("im_service/talk/tag/updateUITagsCategory", (user, c) -> m.selectTags(signedIn(user), text(c, "category"), text(c, "tids"), ","));
        server.register("im_service/talk/tag/updateUITags", (user, c) -> m.selectTags(signedIn(user), "PERSONAL", text(c, "tids"), "&"));
        server.register("im_service/talk/user/updateSignature", (user, c) -> {
            String signature = text(c, "signature");
            signedIn(user).signature = signature == null ? "" : signature;
            return OK;
        });
        server.register("im_service/talk/user/updatePhotoAlbumBatch", (user, c) -> m.updateAlbum(signedIn(user), text(c, "photoAlbum")));
    }

    /** ConditionsVos：推荐条件、社区（带是否选中）、相册、签名和各分类已选的标签。 */
    private String conditions(Store.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("recommend", user.recommend);
        o.addProperty("sexToMe", user.sexToMe);
        o.addProperty("sexToOther", user.sexToOther);
        o.addProperty("ageRange", user.ageRange);
        o.add("commToMe", community.choices(user.id, user.commToMe));
        o.add("commToOther", community.choices(user.id, user.commToOther));
        o.add("photoAlbum", user.photoAlbum.deepCopy());
        o.addProperty("signature", user.signature);
        for (String category : CATEGORIES) o.add(category.toLowerCase(), selected(user, category).deepCopy());
        return o.toString();
    }

    private String updateConditions(Store.User user, JsonObject c) throws BackendServer.ApiException {
        int sexToMe = c.get("sexToMe").getAsInt();
        int sexToOther = c.get("sexToOther").getAsInt();
        String ageRange = text(c, "ageRange");
        if (sexToMe < 0 || sexToMe > 2 || sexToOther < 0 || sexToOther > 2) throw new BackendServer.ApiException("性别选择不正确");
        if (ageRange == null || !ageRange.matches("\\d+,\\d+")) throw new BackendServer.ApiException("年龄范围不正确");
        String commToMe = communityIds(user, text(c, "commToMe"));
        String commToOther = communityIds(user, text(c, "commToOther"));
        user.recommend = c.get("recommend").getAsInt() == 1 ? 1 : 0;
        user.sexToMe = sexToMe;
        user.sexToOther = sexToOther;
        user.ageRange = ageRange;
        user.commToMe = commToMe;
        user.commToOther = commToOther;
        return OK;
    }

    /** 至少一个、都是用户所在社区的 id，原样返回。 */
    private String communityIds(Store.User user, String ids) throws BackendServer.ApiException {
        if (ids == null || ids.isEmpty()) throw new BackendServer.ApiException("请至少选择一个社区");
        for (String id : ids.split(",")) {
            if (!community.inAny(user.id, id)) throw new BackendServer.ApiException("你不在该社区");
        }
        return ids;
    }

    /** 一个分类的全部标签：自己建的和共用的，各带 isSelect。 */
    private JsonArray tagList(Store.User user, String category) throws BackendServer.ApiException {
        Set<Integer> chosen = new HashSet<>();
        for (JsonElement tag : selected(user, checkCategory(category))) chosen.add(tag.getAsJsonObject().get("id").getAsInt());
        JsonArray list = new JsonArray();
        for (JsonElement tag : available(user, category)) {
            JsonObject o = tag.getAsJsonObject();
            JsonObject copy = tag(o.get("id").getAsInt(), o.get("title").getAsString(), o.get("ifPrivate").getAsInt());
            copy.addProperty("isSelect", chosen.contains(o.get("id").getAsInt()) ? 1 : 0);
            list.add(copy);
        }
        return list;
    }

    /** 新建自定义标签（ifPrivate = 2），返回它的 id；要选中它另行保存所选标签。 */
    private String insertTag(Store.User user, String category, String title) throws BackendServer.ApiException {
        checkCategory(category);
        title = title == null ? "" : title.trim();
        if (title.isEmpty()) throw new BackendServer.ApiException("标签不能为空");
        if (title.length() > MAX_TAG_LENGTH) throw new BackendServer.ApiException("标签最多" + MAX_TAG_LENGTH + "个字");
        int id = lastTagId.incrementAndGet();
        JsonObject tag = tag(id, title, 2);
        tag.addProperty("category", category);
        user.customTags.add(tag);
        return String.valueOf(id);
    }

    /** 删除自己建的标签，已选中的也一并去掉。 */
    private String deleteTag(Store.User user, int tid) throws BackendServer.ApiException {
        for (int i = 0; i < user.customTags.size(); i++) {
            JsonObject tag = user.customTags.get(i).getAsJsonObject();
            if (tag.get("id").getAsInt() != tid) continue;
            user.customTags.remove(i);
            JsonArray chosen = selected(user, tag.get("category").getAsString());
            for (int j = chosen.size() - 1; j >= 0; j--) {
                if (chosen.get(j).getAsJsonObject().get("id").getAsInt() == tid) chosen.remove(j);
            }
            return OK;
        }
        throw new BackendServer.ApiException("标签不存在");
    }

    /** 一个分类选中的标签换成 tids（"12/1,30/2" 或 "12&30"，每项的 id 在 / 之前），按给出的顺序。 */
    private String selectTags(Store.User user, String category, String tids, String separator) throws BackendServer.ApiException {
        checkCategory(category);
        JsonArray chosen = new JsonArray();
        for (String item : tids == null || tids.isEmpty() ? new String[0] : tids.split(separator)) {
            int id = Integer.parseInt(item.split("/")[0].trim());
            JsonObject found = null;
            for (JsonElement tag : available(user, category)) {
                if (tag.getAsJsonObject().get("id").getAsInt() == id) found = tag.getAsJsonObject();
            }
            if (found == null) throw new BackendServer.ApiException("标签不存在");
            JsonObject tag = tag(id, found.get("title").getAsString(), found.get("ifPrivate").getAsInt());
            tag.addProperty("isSelect", 1);
            chosen.add(tag);
        }
        if (chosen.size() > MAX_TAGS) throw new BackendServer.ApiException("最多选择" + MAX_TAGS + "个标签");
        user.tags.put(category, chosen);
        return OK;
    }

    /** 相册是 [{fileId,url}] 的 JSON 文本。 */
    private String updateAlbum(Store.User user, String photoAlbum) throws BackendServer.ApiException {
        JsonArray album = new JsonArray();
        try {
            for (JsonElement photo : JsonParser.parseString(photoAlbum).getAsJsonArray()) {
                JsonObject o = new JsonObject();
                o.addProperty("fileId", photo.getAsJsonObject().get("fileId").getAsInt());
                o.addProperty("url", photo.getAsJsonObject().get("url").getAsString());
                album.add(o);
            }
        } catch (RuntimeException e) {
            throw new BackendServer.ApiException("相册格式不正确");
        }
        user.photoAlbum = album;
        return OK;
    }

    /** 用户在一个分类可选的标签：自己建的在前，共用的在后。 */
    private JsonArray available(Store.User user, String category) {
        JsonArray list = new JsonArray();
        for (JsonElement tag : user.customTags) {
            if (category.equals(tag.getAsJsonObject().get("category").getAsString())) list.add(tag);
        }
        list.addAll(sharedTags.get(category));
        return list;
    }

    private static JsonArray selected(Store.User user, String category) {
        return user.tags.computeIfAbsent(category, k -> new JsonArray());
    }

    private String checkCategory(String category) throws BackendServer.ApiException {
        if (category == null || !sharedTags.containsKey(category)) throw new BackendServer.ApiException("标签分类不存在");
        return category;
    }

    private static JsonObject tag(int id, String title, int ifPrivate) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("isSelect", 0);
        o.addProperty("ifPrivate", ifPrivate);
        return o;
    }

    private static Store.User signedIn(Store.User user) throws BackendServer.ApiException {
        if (user == null) throw new BackendServer.ApiException("请先登录");
        return user;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
