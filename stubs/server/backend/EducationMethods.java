// Stand-in for the app's backend server (not part of the app): the users' education records (school, education, major,
// years and the uploaded certificate, reviewed as verify 0 审核中 / 1 通过 / 2 未通过) and the school, education and major
// options (im_service/talk/education/*).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

final class EducationMethods {
    /** The server's tables: education levels (code, name), schools (code, name, its levels), majors (id, name). */
    private static final String[][] EDUCATIONS = {{"1", "博士"}, {"2", "硕士"}, {"3", "本科"}, {"4", "专科"}};
    private static final String[][] SCHOOLS = {{"10001", "北京大学", "1,2,3"}, {"10558", "中山大学", "1,2,3"},
            {"12574", "珠海城市职业技术学院", "4"}};
    private static final String[][] MAJORS = {{"1", "计算机科学与技术"}, {"2", "汉语言文学"}, {"3", "临床医学"}};

    private final Store store;
    private final CommunityMethods community;
    private final AtomicInteger lastId = new AtomicInteger();

    private EducationMethods(Store store, CommunityMethods community) {
        this.store = store;
        this.community = community;
    }

    static void registerOn(BackendServer server, Store store) {
        EducationMethods education = new EducationMethods(store, server.community);
        server.register("im_service/talk/education/getUserEducationList", (user, c) -> education.list(signedIn(user), c));
        server.register("im_service/talk/education/getEducationList", (user, c) -> options());
        server.register("im_service/talk/education/edit", (user, c) -> education.edit(signedIn(user), c));
        server.register("im_service/talk/education/delete", (user, c) -> education.delete(signedIn(user), c));
        server.register("im_service/talk/education/updateAddress", (user, c) -> education.updateAddress(signedIn(user), c));
    }

    /** The records of uid (the user's own unless given), oldest first; "[]" when there are none. */
    private String list(Store.User me, JsonObject c) throws BackendServer.ApiException {
        Store.User user = c.has("uid") ? store.user(number(c, "uid", 0)) : me;
        if (user == null) throw new BackendServer.ApiException("用户不存在");
        synchronized (store) {
            return user.educations.toString();
        }
    }

    /** The options of the school, education and major pickers (SchooSelectedInfoBean). */
    private static String options() {
        JsonArray educ = new JsonArray();
        for (String[] e : EDUCATIONS) {
            JsonObject o = new JsonObject();
            o.addProperty("edcode", e[0]);
            o.addProperty("edname", e[1]);
            educ.add(o);
        }
        JsonArray school = new JsonArray();
        for (String[] s : SCHOOLS) {
            JsonObject o = new JsonObject();
            o.addProperty("sname", s[1]);
            school.add(o);
        }
        JsonArray major = new JsonArray();
        for (String[] m : MAJORS) {
            JsonObject o = new JsonObject();
            o.addProperty("majorName", m[1]);
            major.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("educ", educ);
        o.add("school", school);
        o.add("major", major);
        return o.toString();
    }

    /**
     * A new record of the user (no id) or a change to one of theirs (id): school, education and major from the tables,
     * both years, and a certificate the server stores. A new or changed record waits for review (verify 0); the user
     * joins the school's community. Returns its id.
     */
    private String edit(Store.User me, JsonObject c) throws BackendServer.ApiException {
        if (number(c, "userId", me.id) != me.id) throw new BackendServer.ApiException(400, "参数错误");
        String[] school = row(SCHOOLS, text(c, "schoolId"));
        String[] education = row(EDUCATIONS, String.valueOf(number(c, "education", 0)));
        String[] major = row(MAJORS, String.valueOf(number(c, "major", 0)));
        if (school == null || education == null || major == null || !school[2].contains(education[0])) {
            throw new BackendServer.ApiException("学历信息未填写完成");
        }
        String formTime = text(c, "formTime");
        String toTime = text(c, "toTime");
        if (formTime == null || formTime.isEmpty() || toTime == null || toTime.isEmpty()) {
            throw new BackendServer.ApiException("学历时间未填写完成");
        }
        String certificate = storedFile(text(c, "certifyAddress"));
        String id;
        synchronized (store) {
            JsonObject record;
            if (c.has("id") && !c.get("id").isJsonNull()) {
                record = record(me, number(c, "id", 0));
            } else {
                record = new JsonObject();
                record.addProperty("id", lastId.incrementAndGet());
                record.addProperty("userId", me.id);
                me.educations.add(record);
            }
            record.addProperty("schoolId", school[0]);
            record.addProperty("schoolLogo", "");
            record.addProperty("schoolName", school[1]);
            record.addProperty("education", Integer.parseInt(education[0]));
            record.addProperty("educationName", education[1]);
            record.addProperty("major", Integer.parseInt(major[0]));
            record.addProperty("majorName", major[1]);
            record.addProperty("formTime", formTime);
            record.addProperty("toTime", toTime);
            record.addProperty("remark", text(c, "remark") == null ? "" : text(c, "remark"));
            record.addProperty("certifyAddress", certificate);
            record.addProperty("verify", 0);
            id = record.get("id").toString();
        }
        community.joinSchool(me, school[0], school[1]);
        return id;
    }

    /** Deletes a record of the user's; returns its id. */
    private String delete(Store.User me, JsonObject c) throws BackendServer.ApiException {
        synchronized (store) {
            JsonObject record = record(me, number(c, "id", 0));
            me.educations.remove(record);
            return record.get("id").toString();
        }
    }

    /** A new certificate (address, a file the server stores) for a record of the user's; returns the record's id. */
    private String updateAddress(Store.User me, JsonObject c) throws BackendServer.ApiException {
        String certificate = storedFile(text(c, "address"));
        synchronized (store) {
            JsonObject record = record(me, number(c, "id", 0));
            record.addProperty("certifyAddress", certificate);
            return record.get("id").toString();
        }
    }

    private static JsonObject record(Store.User me, int id) throws BackendServer.ApiException {
        for (JsonElement e : me.educations) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new BackendServer.ApiException("学历信息不存在");
    }

    /** The address of an uploaded file of this server (…/file/<name>). */
    private String storedFile(String address) throws BackendServer.ApiException {
        int i = address == null ? -1 : address.lastIndexOf("/file/");
        if (i < 0 || store.file(address.substring(i + "/file/".length())) == null) {
            throw new BackendServer.ApiException("学历资料未填写完成");
        }
        return address;
    }

    private static String[] row(String[][] table, String code) {
        for (String[] row : table) {
            if (row[0].equals(code)) return row;
        }
        return null;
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
