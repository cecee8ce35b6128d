/*
 * Keeps a small SQLite database with two tables: per-city community lists and schools. Every
 * public method goes through db(), which builds the shared SQLiteOpenHelper through
 * getLitePalInstance when needed, so callers make no setup call first. Rows are only appended or
 * wiped as a whole table; no method updates a row, and inserts do not check for an existing key.
 */
package com.ralberel.social.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralberel.social.App;
import com.ralberel.social.Beans.DataBaseBeans.SchoolInfoVos;

import java.util.List;

/**
 * 本地数据库（Android SQLite）。社区表按城市编码备份已加入的社区列表，
 * 定位到新城市时用来判断该城市是否已加入。
 */
public class DataSqlUtils {

    private static final String DB_NAME = "social.db";
    private static final String TABLE_COMMUNITY = "community";
    private static final String TABLE_SCHOOL = "school";

    /**
     * A single static helper shared by all callers. It is rebuilt when App.getInstance() returns a
     * different object from the one it was created with.
     */
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    /**
     * 打开数据库（每个应用实例打开一次）
     */
    public static void getLitePalInstance() {
        // The reference comparison with the stored context gives a new App instance a fresh helper
        // instead of one still bound to the old context.
        if (helper == null || helperContext != App.getInstance()) {
            helperContext = App.getInstance();
            helper = new SQLiteOpenHelper(helperContext, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // onCreate runs only when the database file does not exist yet, so later edits
                    // to these schemas do not reach databases already created at version 1.
                    db.execSQL("CREATE TABLE " + TABLE_COMMUNITY + " (id INTEGER PRIMARY KEY AUTOINCREMENT, areaCode TEXT, communityList TEXT)");
                    db.execSQL("CREATE TABLE " + TABLE_SCHOOL + " (id INTEGER PRIMARY KEY AUTOINCREMENT, schoolCode TEXT, schoolName TEXT, education TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    private static SQLiteDatabase db() {
        getLitePalInstance();
        // SQLiteOpenHelper keeps the opened database and returns it again on later calls, so
        // calling this for each operation does not reopen the file.
        return helper.getWritableDatabase();
    }

    /**
     * 保存一个城市的社区
     */
    public static void addCommunity(String areaCode, String communityList) {
        ContentValues values = new ContentValues();
        values.put("areaCode", areaCode);
        values.put("communityList", communityList);
        // areaCode has no uniqueness constraint, so saving a city twice adds a second row;
        // isExistCommunity still just answers yes.
        db().insert(TABLE_COMMUNITY, null, values);
    }

    /**
     * 清除社区表
     */
    public static void deleteAllCommunity() {
        db().delete(TABLE_COMMUNITY, null, null);
    }

    /**
     * 该城市的社区是否已保存
     */
    public static boolean isExistCommunity(String areaCode) {
        // Only the id column is fetched because only the row count matters. try-with-resources
        // closes the cursor on every path.
        try (Cursor cursor = db().query(TABLE_COMMUNITY, new String[]{"id"}, "areaCode = ?", new String[]{areaCode}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    /**
     * 清除学校表（退出登录时）
     */
    public static void deleteAllSchoolInfo() {
        db().delete(TABLE_SCHOOL, null, null);
    }

    /**
     * 保存学校列表
     */
    public static void addSchoolInfoList(List<SchoolInfoVos> schoolInfoVos) {
        SQLiteDatabase database = db();
        // All inserts share one transaction. They commit together only if setTransactionSuccessful
        // is reached; an exception partway through the loop makes endTransaction roll back every
        // row.
        database.beginTransaction();
        try {
            for (SchoolInfoVos schoolInfoVo : schoolInfoVos) {
                ContentValues values = new ContentValues();
                values.put("schoolCode", schoolInfoVo.getSchoolCode());
                values.put("schoolName", schoolInfoVo.getSchoolName());
                values.put("education", schoolInfoVo.getEducation());
                database.insert(TABLE_SCHOOL, null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
