/*
 * Shows a short toast from anywhere, using the object returned by SimplifySDK.getInstance() as the
 * context, so no activity is needed.
 */
package brasaro.example.com.simplify.Utils;

import android.widget.Toast;

import brasaro.example.com.simplify.SimplifySDK;

/**
 * description ：全局Toast, 使用SimplifySDK初始化时传入的上下文
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(SimplifySDK.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
