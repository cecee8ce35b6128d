// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends), which no registry here serves.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * 微信好友。
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }
}
