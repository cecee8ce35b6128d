/*
 * Converts between JSON text and objects using one shared Gson instance.
 */
package brasaro.example.com.simplify.Utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * description ：Json与对象互转
 */
public class JSONUtils {

    private static final Gson gson = new Gson();

    //json转对象
    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    //json数组转对象列表
    public static <T> List<T> jsonToBeans(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        // The text must be a JSON array, or getAsJsonArray throws; each element is mapped to clazz
        // on its own, so the input order is kept.
        for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, clazz));
        }
        return list;
    }

    //对象转json
    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }
}
