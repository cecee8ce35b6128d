// Stand-in for ShareSDK (cn.sharesdk.framework), which no registry here serves: only what this app calls.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 按名字取分享平台。
 */
public final class ShareSDK {

    private ShareSDK() {
    }

    /** 未知的平台名返回 null。 */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        }
        if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }
}
