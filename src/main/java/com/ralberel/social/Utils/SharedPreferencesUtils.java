/*
 * Persists the app's small settings in Android SharedPreferences and reads them back. Each value
 * gets its own preferences file named after its key, and the value is stored under that same key
 * inside it. Strings, PNG bitmaps encoded as Base64 and Gson-serialised lists all go through this
 * scheme. The getters return an empty string, or "1" for two of them, when nothing was saved. The
 * static sp field is simply reassigned by every call, so no state carries over from one call to
 * the next.
 */
package com.ralberel.social.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.ralberel.social.Activitys.Me.ChatTipDialog;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * 工具类
 */

public class SharedPreferencesUtils {
    /**
     * Key constants: each names both a preferences file and the single entry inside it, so
     * save(context, USE_ID, v) pairs with getUseId(context).
     */
    public static final String USE_ID = "useId";
    public static final String USE_NAME = "userName";
    public static final String USE_AVATAR = "userAvatar";
    public static final String RONG_TOKEN = "rongToken";

    public static final String TEL_PHONE = "tel_phone";
    public static final String CARD_ID = "idcard";
    public static final String FRONT_ID = "front_id";
    public static final String BACK_ID = "back_id";
    public static final String CERTIFY_STATUS = "certify_status";//实名认证状态

    public static final String LOCATION_CODE = "location_code";
    public static final String PHOTO_ABLUM = "photo_ablum";
    public static final String MATCHIMAGE_WIDTH = "matchImage_width";

    public static final String CARD_INDEX = "card_index";
    public static final String FIRST_USE = "first_use";

    public static final String EDUC_STATUS = "educ_status";//学历认证状态
    public static final String ADDFRIEND_STATUS = "addfriend_status";

    public static final String VISITOR_TOKEN = "visitorToken";
    public static final String CONNECT_TOKEN = "connectToken";

    public static final String TENCENT_ACCESS_TOKEN = "tencent_access_token";
    /**
     * Reassigned by every method before use; it only holds whichever preferences file was opened
     * last.
     */
    private static SharedPreferences sp;

    //保存键值对数据
    @SuppressLint("ApplySharedPref")
    public static void save(Context context, String key, String value) {
        // The key is also the file name, so each key lives in its own preferences file.
        sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread and returns only after the disk
        // write, which is why the lint warning is suppressed.
        editor.commit();
    }

    /**
     * Compresses the bitmap to PNG at quality 100, Base64-encodes the bytes and stores the text
     * under "image" + key, in a file of the same name.
     */
    @SuppressLint("ApplySharedPref")
    public static void saveBitmapImage(Context context, String key, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appicon = baos.toByteArray();
        String sicon = new String(android.util.Base64.encodeToString(appicon, android.util.Base64.DEFAULT));
        // The "image" prefix keeps bitmap entries apart from plain string entries saved under the
        // same key.
        sp = context.getSharedPreferences("image" + key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("image" + key, sicon);
        editor.commit();
    }

    /**
     * Reverses saveBitmapImage. When nothing was saved, the empty default decodes to no bytes and
     * BitmapFactory returns null, so callers must handle a null bitmap.
     */
    public static Bitmap getBitmapImage(Context context, String key) {
        sp = context.getSharedPreferences("image" + key, Context.MODE_PRIVATE);
        String sicon = sp.getString("image" + key, "");
        byte[] ico_bytes = android.util.Base64.decode(sicon, android.util.Base64.DEFAULT);
        Bitmap bmpout = BitmapFactory.decodeStream(new ByteArrayInputStream(ico_bytes));
        return bmpout;
    }


    //保存列表数据
    @SuppressLint("ApplySharedPref")
    public static void saveList(Context context, int key, List cacheBeanList) {
        // An integer key becomes its decimal text, e.g. 5 gives file "5" holding entry "5" with
        // the list as a JSON array.
        String mkey = String.valueOf(key);
        sp = context.getSharedPreferences(mkey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String cacheListJson = new Gson().toJson(cacheBeanList);
        editor.putString(mkey, cacheListJson);
        editor.commit();
    }

    //删除数据
    @SuppressLint("ApplySharedPref")
    public static void clear(Context context, String key) {
        // Empties the whole preferences file named by key, which in this scheme removes just that
        // key's value.
        sp = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * Reads the entry "stick" + id from the file of the same name, e.g. id 12 reads "stick12";
     * returns "" when absent.
     */
    public static String getStickStatus(Context context, int idStr) {
        sp = context.getSharedPreferences("stick" + idStr, Context.MODE_PRIVATE);
        return sp.getString("stick" + idStr, "");
    }

    public static String getConnectToken(Context context) {
        sp = context.getSharedPreferences(CONNECT_TOKEN, Context.MODE_PRIVATE);
        return sp.getString(CONNECT_TOKEN, "");
    }

    public static String getVisitorToken(Context context) {
        sp = context.getSharedPreferences(VISITOR_TOKEN, Context.MODE_PRIVATE);
        return sp.getString(VISITOR_TOKEN, "");
    }

    public static String getRongToken(Context context) {
        sp = context.getSharedPreferences(RONG_TOKEN, Context.MODE_PRIVATE);
        return sp.getString(RONG_TOKEN, "");
    }

    public static String getUseId(Context context) {
        sp = context.getSharedPreferences(USE_ID, Context.MODE_PRIVATE);
        return sp.getString(USE_ID, "");
    }

    /**
     * Returns the key constant itself, not a stored value.
     */
    public static String getCardId() {
        return CARD_ID;
    }

    public static String getUserName(Context context) {
        sp = context.getSharedPreferences(USE_NAME, Context.MODE_PRIVATE);
        return sp.getString(USE_NAME, "");
    }

    public static String getTelphone(Context context) {
        sp = context.getSharedPreferences(TEL_PHONE, Context.MODE_PRIVATE);
        return sp.getString(TEL_PHONE, "");
    }

    public static String getMatchimageWidth(Context context) {
        sp = context.getSharedPreferences(MATCHIMAGE_WIDTH, Context.MODE_PRIVATE);
        return sp.getString(MATCHIMAGE_WIDTH, "");
    }

    public static String getPhotoAblum(Context context) {
        sp = context.getSharedPreferences(PHOTO_ABLUM, Context.MODE_PRIVATE);
        return sp.getString(PHOTO_ABLUM, "");
    }

    public static String getLocationCode(Context context) {
        sp = context.getSharedPreferences(LOCATION_CODE, Context.MODE_PRIVATE);
        return sp.getString(LOCATION_CODE, "");
    }


    public static String getUserAvatar(Context context) {
        sp = context.getSharedPreferences(USE_AVATAR, Context.MODE_PRIVATE);
        return sp.getString(USE_AVATAR, "");
    }

    public static String getFrontId(Context context) {
        sp = context.getSharedPreferences(FRONT_ID, Context.MODE_PRIVATE);
        return sp.getString(FRONT_ID, "");
    }

    public static String getBackId(Context context) {
        sp = context.getSharedPreferences(BACK_ID, Context.MODE_PRIVATE);
        return sp.getString(BACK_ID, "");
    }

    public static String getIfCertify(Context context) {
        sp = context.getSharedPreferences(CERTIFY_STATUS, Context.MODE_PRIVATE);
        return sp.getString(CERTIFY_STATUS, "");
    }

    /**
     * Defaults to "1" rather than "" when no index was saved.
     */
    public static String getCardIndex(Context context) {
        sp = context.getSharedPreferences(CARD_INDEX, Context.MODE_PRIVATE);
        return sp.getString(CARD_INDEX, "1");
    }

    /**
     * Also defaults to "1" when nothing was saved.
     */
    public static String getIsFirstUse(Context context) {
        sp = context.getSharedPreferences(FIRST_USE, Context.MODE_PRIVATE);
        return sp.getString(FIRST_USE, "1");
    }
    /**
     * Routes on the saved certification status. For "0", "2" or nothing saved, it opens
     * ChatTipDialog with the title extra and returns false. For "3" it shows an under-review toast
     * and returns false. Any other value, e.g. "1", returns true and the caller may proceed.
     */
    public static boolean gotobyIfCertify(Context context){
        String ifCertify = SharedPreferencesUtils.getIfCertify(context);
        boolean isCertify = false;
        if (ifCertify.equals("0")||ifCertify.equals("2")|| ifCertify.equals("")) {
            Intent intentSincer = new Intent(context, ChatTipDialog.class);
            intentSincer.putExtra("title", "去验证");
            context.startActivity(intentSincer);
        } else if (ifCertify.equals("3")) {
            Toast.makeText(context, "实名认证审核中", Toast.LENGTH_SHORT).show();
        } else {
            isCertify = true;
        }
        return isCertify;
    }

    public static String getTencentAccessToken(Context context) {
        sp = context.getSharedPreferences(TENCENT_ACCESS_TOKEN, Context.MODE_PRIVATE);
        return sp.getString(TENCENT_ACCESS_TOKEN, "");
    }

}
