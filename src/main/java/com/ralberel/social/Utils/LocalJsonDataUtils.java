/*
 * Loads school and major lists from JSON files in assets. Both public methods go through readList,
 * which reads the whole file, parses it with Gson into the list type carried by the TypeToken, and
 * copies the result into an ArrayList.
 */
package com.ralberel.social.Utils;

import android.content.Context;

import com.ralberel.social.Beans.DataBaseBeans.SchoolInfoVos;
import com.ralberel.social.Beans.Me.SchoolMajorVos;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取本地（assets）的学校、专业数据，读不到时返回 null
 */
public class LocalJsonDataUtils {

    public static ArrayList<SchoolInfoVos> getLocationSchoolInfoData(Context context) {
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs in
        // order to build SchoolInfoVos objects rather than maps.
        return readList(context, "schoolInfo.json", new TypeToken<List<SchoolInfoVos>>() {
        });
    }

    public static ArrayList<SchoolMajorVos> getLocationSchoolMajorData(Context context) {
        return readList(context, "schoolMajor.json", new TypeToken<List<SchoolMajorVos>>() {
        });
    }

    private static <T> ArrayList<T> readList(Context context, String fileName, TypeToken<List<T>> type) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined with no separator; JSON treats line breaks only as whitespace,
                // so the parse result is the same.
                sb.append(line);
            }
            List<T> list = new Gson().fromJson(sb.toString(), type.getType());
            // Gson returns null for empty input, and that null is passed on instead of an empty
            // list.
            return list == null ? null : new ArrayList<>(list);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
