/*
 * Hides the soft keyboard for the window that the given view belongs to.
 */
package brasaro.example.com.simplify.Utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * description ：软键盘
 */
public class KeyboardUtil {

    //隐藏view所在窗口的软键盘
    public static void hideInputKeyboard(Context context, View view) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for this to have
        // an effect.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
