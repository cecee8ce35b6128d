// Stand-in for ShareSDK's WeChat Moments platform (cn.sharesdk.wechat.moments), which no registry here serves.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * 微信朋友圈。
 */
public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
