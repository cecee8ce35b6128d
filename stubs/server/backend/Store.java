// Stand-in for the app's backend server (not part of the app): everything it holds, in memory.
package backend;

import com.google.gson.JsonArray;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {
    /** The uid a visitor token stands for. */
    public static final int VISITOR = -1;

    /** A registered user, with the fields the app reads back. */
    public static final class User {
        public final int id;
        public final String tel;
        public String name;
        public String portrait = "";
        public JsonArray photoAlbum = new JsonArray();
        public int ifCertify;
        public String truename = "";
        public String idcard = "";
        // 匹配资料（MatchProfileMethods）：签名，推荐条件（性别 0 不限/1 男/2 女；社区 id 以逗号相连，null = 尚未选择，即全部社区），
        // 各分类（SPORTS…ASSOCIATION、PERSONAL）已选的标签 {id,title,isSelect,ifPrivate}，自己建的标签 {id,title,category,ifPrivate:2}
        public String signature = "";
        public int recommend = 1;
        public int sexToMe;
        public int sexToOther;
        public String ageRange = "18,50";
        public String commToMe;
        public String commToOther;
        public final Map<String, JsonArray> tags = new HashMap<>();
        public final JsonArray customTags = new JsonArray();
        // 资料（ProfileMethods）：常住地，学习阶段（0 未毕业，1 已毕业，-1 未填）
        public String usualAddr = "";
        public int learningStage = -1;
        // 学历记录（EducationMethods）：{id,userId,schoolId,schoolLogo,schoolName,education,educationName,major,majorName,
        // formTime,toTime,remark,certifyAddress,verify}，按提交先后
        public final JsonArray educations = new JsonArray();

        /** 1 男, 2 女, from the 17th digit of the certified ID number (odd: 男); 0 when not certified. */
        int sex() {
            return ifCertify == 1 && idcard.length() == 18 ? ((idcard.charAt(16) - '0') % 2 == 1 ? 1 : 2) : 0;
        }

        /** Whole years since the birthday of the certified ID number; -1 when not certified. */
        int age() {
            if (ifCertify != 1 || idcard.length() != 18) return -1;
            return Period.between(LocalDate.parse(idcard.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
        }

        User(int id, String tel) {
            this.id = id;
            this.tel = tel;
            this.name = "用户" + tel.substring(tel.length() - 4);
        }
    }

    /** The newest code sent to a phone and when. */
    static final class Code {
        final String value;
        final long time;

        Code(String value, long time) {
            this.value = value;
            this.time = time;
        }
    }

    private final Map<String, User> usersByTel = new HashMap<>();
    private final Map<Integer, User> usersById = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>(); // token → user id, or VISITOR
    private final Map<String, Integer> ryTokens = new HashMap<>(); // RongCloud token → user id
    private final Map<String, Code> codes = new HashMap<>();
    private final Set<String> submitTokens = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int lastUserId = 1; // id 1 is the app's own account (ConversationActivity.lookIsMyFriend): users start at 2
    private int lastFileId;

    /** The user with this phone, made on first login. */
    synchronized User userOf(String tel) {
        User user = usersByTel.get(tel);
        if (user == null) {
            user = new User(++lastUserId, tel);
            usersByTel.put(tel, user);
            usersById.put(user.id, user);
        }
        return user;
    }

    synchronized User user(int id) {
        return usersById.get(id);
    }

    /** Every registered user, by id. */
    synchronized List<User> users() {
        List<User> users = new ArrayList<>(usersById.values());
        users.sort(Comparator.comparingInt(u -> u.id));
        return users;
    }

    synchronized String issueToken(int uid) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, uid);
        return token;
    }

    /** The uid a token stands for (VISITOR for a visitor), null when unknown. */
    synchronized Integer uidOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    /** A RongCloud token (ryToken) for the user, which the RongIM stand-in connects with. */
    synchronized String issueRyToken(int uid) {
        String token = UUID.randomUUID().toString();
        ryTokens.put(token, uid);
        return token;
    }

    /** The user a ryToken was issued to, null when unknown. */
    synchronized Integer uidOfRyToken(String token) {
        return token == null ? null : ryTokens.get(token);
    }

    /** A new token replacing old, or null when old is not a token of uid. */
    synchronized String renewToken(String old, int uid) {
        Integer known = tokens.get(old);
        if (known == null || known != uid) return null;
        tokens.remove(old);
        return issueToken(uid);
    }

    synchronized void putCode(String tel, String code, long time) {
        codes.put(tel, new Code(code, time));
    }

    synchronized Code code(String tel) {
        return codes.get(tel);
    }

    /** Uses the code up; false if it was used or replaced meanwhile. */
    synchronized boolean removeCode(String tel, Code code) {
        return codes.remove(tel, code);
    }

    synchronized String issueSubmitToken() {
        String token = UUID.randomUUID().toString();
        submitTokens.add(token);
        return token;
    }

    /** Uses up a token from issueSubmitToken; false if it is unknown or used already. */
    synchronized boolean useSubmitToken(String token) {
        return token != null && submitTokens.remove(token);
    }

    /** Stores a file and returns its id. */
    synchronized int putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return ++lastFileId;
    }

    synchronized byte[] file(String name) {
        return files.get(name);
    }
}
