// Stand-in for the app's backend server (not part of the app): the settings area's methods, the user's delivery
// addresses (paged list, add, update, delete, one selected as default).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class AddressMethods {
    /** One delivery address, as the app's AddressInfoBean reads it. */
    static final class Address {
        int id;
        String name;
        String tel;
        String area;
        String areaCode;
        String exactAddr;
        int selected;
        int creater;
    }

    private final List<Address> addresses = new ArrayList<>(); // every user's, oldest first
    private int lastId;

    static void registerOn(BackendServer server) {
        AddressMethods a = new AddressMethods();
        server.register("im_service/user/goodsAddr/listByUser", (user, c) -> a.list(self(user, c, "cid"), number(c, "page", 1), number(c, "limit", 5)));
        server.register("im_service/user/goodsAddr/add", (user, c) -> a.add(self(user, c, "creater"), c));
        server.register("im_service/user/goodsAddr/update", (user, c) -> a.update(self(user, c, "creater"), c));
        server.register("im_service/user/goodsAddr/delete", (user, c) -> a.delete(self(user, c, "cid"), number(c, "id", 0)));
        server.register("im_service/user/goodsAddr/selected", (user, c) -> a.select(self(user, c, "cid"), number(c, "id", 0)));
    }

    /** The page-th page of limit of the user's addresses, newest first; "[]" past the end. */
    private synchronized String list(Store.User user, int page, int limit) {
        List<Address> mine = new ArrayList<>();
        for (int i = addresses.size() - 1; i >= 0; i--) {
            if (addresses.get(i).creater == user.id) mine.add(addresses.get(i));
        }
        int from = Math.max(page - 1, 0) * Math.max(limit, 1);
        return new Gson().toJson(mine.subList(Math.min(from, mine.size()), Math.min(from + Math.max(limit, 1), mine.size())));
    }

    /** A new address of the user; the stored address (with its id) comes back. */
    private synchronized String add(Store.User user, JsonObject c) throws BackendServer.ApiException {
        Address address = new Address();
        address.id = ++lastId;
        address.creater = user.id;
        fill(address, c);
        addresses.add(address);
        return new Gson().toJson(address);
    }

    private synchronized String update(Store.User user, JsonObject c) throws BackendServer.ApiException {
        Address address = mine(user, number(c, "id", 0));
        fill(address, c);
        return new Gson().toJson(address);
    }

    private synchronized String delete(Store.User user, int id) throws BackendServer.ApiException {
        addresses.remove(mine(user, id));
        return "\"ok\"";
    }

    /** The address becomes the user's one default address. */
    private synchronized String select(Store.User user, int id) throws BackendServer.ApiException {
        Address chosen = mine(user, id);
        for (Address address : addresses) {
            if (address.creater == user.id) address.selected = address == chosen ? 1 : 0;
        }
        return "\"ok\"";
    }

    /** Name, phone, area and street from the content, each required; a default address stays the default. */
    private static void fill(Address address, JsonObject c) throws BackendServer.ApiException {
        String name = text(c, "name");
        String tel = text(c, "tel");
        String area = text(c, "area");
        String exactAddr = text(c, "exactAddr");
        if (name == null || name.trim().isEmpty()) throw new BackendServer.ApiException("请填写姓名");
        if (tel == null || tel.length() != 11) throw new BackendServer.ApiException("请填写正确联系电话");
        if (area == null || area.isEmpty() || exactAddr == null || exactAddr.isEmpty()) {
            throw new BackendServer.ApiException("请填写完整地址");
        }
        address.name = name;
        address.tel = tel;
        address.area = area;
        address.areaCode = text(c, "areaCode");
        address.exactAddr = exactAddr;
    }

    private Address mine(Store.User user, int id) throws BackendServer.ApiException {
        for (Address address : addresses) {
            if (address.id == id && address.creater == user.id) return address;
        }
        throw new BackendServer.ApiException("地址不存在");
    }

    private static Store.User self(Store.User user, JsonObject c, String key) throws BackendServer.ApiException {
        if (user == null) throw new BackendServer.ApiException("请先登录");
        if (number(c, key, user.id) != user.id) throw new BackendServer.ApiException(400, "参数错误");
        return user;
    }

    private static int number(JsonObject c, String key, int otherwise) {
        JsonElement e = c.get(key);
        return e == null || e.isJsonNull() ? otherwise : e.getAsInt();
    }

    private static String text(JsonObject c, String key) {
        JsonElement e = c.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
