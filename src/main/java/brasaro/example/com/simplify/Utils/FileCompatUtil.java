/*
 * Turns a Uri into a filesystem path: a file Uri gives its path directly, and any other Uri is
 * looked up through the DATA column of the content resolver.
 */
package brasaro.example.com.simplify.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * description ：Uri转文件路径
 */
public class FileCompatUtil {

    //file://直接取路径, content://从媒体库查询路径, 查不到返回null
    public static String UriToFilePath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the first row is read; a null cursor or an empty result returns null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
