// Stand-in for ShareSDK (cn.sharesdk.framework), which no registry here serves: only what this app calls.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.mob.MobSDK;

import java.util.HashMap;

/**
 * 一个分享平台。这里只有微信好友与朋友圈，两者都要先装好微信客户端（com.tencent.mm）：
 * share 查询 PackageManager，没装时以 onError 报告，装了则以 onComplete 交回分享参数。
 */
public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_IMAGE = 2;

    /** 回调里的 action：分享。 */
    private static final int ACTION_SHARE = 9;
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private PlatformActionListener listener;

    protected Platform() {
    }

    /** 平台名，即 ShareSDK.getPlatform 所用的名字。 */
    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Context context = MobSDK.getContext();
        if (context == null || !isInstalled(context, WECHAT_PACKAGE)) {
            // ShareSDK reports a missing client with its own WechatClientNotExistException, not an
            // IllegalStateException.
            Throwable error = new IllegalStateException("WeChat client is not installed (" + WECHAT_PACKAGE + ")");
            Log.d("ShareSDK", getName() + ": " + error.getMessage());
            if (listener != null) {
                listener.onError(this, ACTION_SHARE, error);
            }
            return;
        }
        // Nothing is sent to WeChat: onComplete fires at once with a copy of the params, whereas
        // ShareSDK hands the content to the WeChat client and calls back after the user returns.
        Log.d("ShareSDK", getName() + ": shared " + params.toMap());
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, params.toMap());
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 分享内容，按键存放。
     */
    public static class ShareParams {

        private final HashMap<String, Object> params = new HashMap<>();

        public ShareParams() {
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }

        public void setImageData(Bitmap imageData) {
            params.put("imageData", imageData);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<>(params);
        }
    }
}
