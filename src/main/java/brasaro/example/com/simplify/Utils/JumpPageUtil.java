/*
 * Starts the given activity class with a plain explicit intent that carries no extras.
 */
package brasaro.example.com.simplify.Utils;

import android.app.Activity;
import android.content.Intent;

/**
 * description ：页面跳转
 */
public class JumpPageUtil {

    public static void jumpPage(Activity activity, Class<?> clazz) {
        activity.startActivity(new Intent(activity, clazz));
    }
}
