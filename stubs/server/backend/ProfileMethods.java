// Stand-in for the app's backend server (not part of the app): the user's profile (im_service/talk/user/*) — the whole
// profile, read from what the user holds (gender, birthday, constellation and generation come from the certified ID
// number), and its parts: nickname, portrait, usual address and learning stage.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class ProfileMethods {
    private static final int MAX_NAME_LENGTH = 16;
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** 每月中下一个星座开始的日子（1 月 20 日起水瓶座……）。 */
    private static final int[] CONSTELLATION_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String OK = new JsonPrimitive("ok").toString();

    private ProfileMethods() {
    }

    static void registerOn(BackendServer server, Store store) {
        server.register("im_service/talk/user/getUserInfo", (user, c) -> {
            signedIn(user);
            Store.User owner = store.user(c.get("uid").getAsInt());
            if (owner == null) throw new BackendServer.ApiException("用户不存在");
            return profile(owner).toString();
        });
        server.register("im_service/talk/user/updateName", (user, c) -> {
            String name = text(c, "name");
            name = name == null ? "" : name.trim();
            if (name.isEmpty()) throw new BackendServer.ApiException("昵称不能为空");
            if (name.length() > MAX_NAME_LENGTH) throw new BackendServer.ApiException("昵称最多" + MAX_NAME_LENGTH + "个字");
            signedIn(user).name = name;
            return "修改成功"; // EditNameActivity toasts the text as it is
        });
        server.register("im_service/talk/user/updatePortrait", (user, c) -> {
            String portrait = text(c, "portrait");
            if (portrait == null || portrait.trim().isEmpty()) throw new BackendServer.ApiException("头像不能为空");
            signedIn(user).portrait = portrait;
            return OK;
        });
        server.register("im_service/talk/user/updateUsualAddr", (user, c) -> {
            String usualAddr = text(c, "usualAddr");
            signedIn(user).usualAddr = usualAddr == null ? "" : usualAddr.trim();
            return OK;
        });
        server.register("im_service/talk/user/updateLearningStage", (user, c) -> {
            int stage = c.has("learningStage") ? c.get("learningStage").getAsInt() : -1;
            if (stage != 0 && stage != 1) throw new BackendServer.ApiException("请选择毕业情况");
            signedIn(user).learningStage = stage;
            return OK;
        });
    }

    /** UserInfoBean：资料各项；关键字是 PERSONAL 分类选中的标签。 */
    private static JsonObject profile(Store.User user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", user.id);
        o.addProperty("name", user.name);
        o.addProperty("tel", user.tel);
        o.addProperty("portrait", user.portrait);
        o.addProperty("signature", user.signature);
        o.add("photoAlbum", user.photoAlbum.deepCopy());
        JsonArray tags = user.tags.get("PERSONAL");
        o.add("tags", tags == null ? new JsonArray() : tags.deepCopy());
        o.addProperty("ifCertify", user.ifCertify);
        o.addProperty("truename", user.truename);
        o.addProperty("usualAddr", user.usualAddr);
        o.addProperty("learningStage", user.learningStage);
        String id = user.ifCertify == 1 ? user.idcard : "";
        if (id.length() == 18) {
            int year = Integer.parseInt(id.substring(6, 10));
            int month = Integer.parseInt(id.substring(10, 12));
            int day = Integer.parseInt(id.substring(12, 14));
            o.addProperty("birth", id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
            o.addProperty("gender", user.sex() % 2); // 1 男, 0 女
            o.addProperty("constellationName", CONSTELLATIONS[day < CONSTELLATION_START[month - 1] ? month - 1 : month]);
            o.addProperty("generationName", String.format("%02d后", year % 100 / 10 * 10));
        } else {
            o.addProperty("birth", "");
            o.addProperty("gender", -1);
            o.addProperty("constellationName", "");
            o.addProperty("generationName", "");
        }
        return o;
    }

    private static Store.User signedIn(Store.User user) throws BackendServer.ApiException {
        if (user == null) throw new BackendServer.ApiException("请先登录");
        return user;
    }

    private static String text(JsonObject o, String key) {
        return o.get(key) == null || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }
}
