/*
 * Builds file names: one method takes the extension from a URL, the other makes a name stamped
 * with the current time.
 */
package brasaro.example.com.simplify.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * description ：文件名工具
 */
public class FileUtil {

    //地址的文件后缀, 如".apk"; 没有后缀返回""
    public static String urlToSuffix(String url) {
        // Example: dl/app.apk?v=2 gives app.apk?v=2, the query is then cut to app.apk, and the
        // result is .apk.
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot) : "";
    }

    //按时间生成文件名
    public static String createFileName(String suffix) {
        // Millisecond precision, formatted in the default locale.
        return "YJ_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date()) + suffix;
    }
}
