// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), which no registry here serves: only what this app calls.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 快捷分享：指定了平台就直接分享到该平台，否则弹出平台列表，分享到所选的平台。
 */
public class OnekeyShare {

    private static final String[] PLATFORMS = {Wechat.NAME, WechatMoments.NAME};
    private static final String[] LABELS = {"微信", "朋友圈"};

    private String platform;
    private String title;
    private String titleUrl;
    private String text;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void show(Context context) {
        if (platform != null) {
            share(platform);
            return;
        }
        // This is a plain list dialog of just WeChat friends and Moments, where OnekeyShare shows
        // its own share panel of every configured platform.
        new AlertDialog.Builder(context)
                .setTitle("分享到")
                .setItems(LABELS, (dialog, which) -> share(PLATFORMS[which]))
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(String name) {
        Platform target = ShareSDK.getPlatform(name);
        if (target == null) {
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(titleUrl);
        params.setShareType(Platform.SHARE_WEBPAGE);
        target.share(params);
    }
}
