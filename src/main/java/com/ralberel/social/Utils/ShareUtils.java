/*
 * Shares a community post or a blogger post to WeChat friends or Moments as a web page link
 * through ShareSDK. shareCommunityByUrl builds the H5 address with the ids as query parameters and
 * records it in the static shareUrl that getShareUrl returns. It then sets the title, text and
 * icon, picks the platform, and starts the share with a listener that only logs the outcome.
 */
package com.ralberel.social.Utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ralberel.social.R;
import com.socks.library.KLog;
import com.tencent.mm.opensdk.utils.Log;

import java.util.HashMap;

/**
 * @description：分享的URL链接
 */
public class ShareUtils {
    /**
     * 社区分享标记
     */
    public static int COMMUNITY_SHARE_FLAG = 100;
    /**
     *小乐博主分享标记
     */
    public static int BOZHU_SHARE_FALG = 101;
    /**
     * Holds the last URL built by shareCommunityByUrl, and stays empty until the first share.
     */
    private static String shareUrl = "";
    //社区分享H5路径
    private static String COMMUNITY_SHARE = "https://share.example/share/#/pages/communityPage/communityPage";
    private static String BOZHU_SHARE = "https://share.example/share/#/pages/blogPage/blogPage";
    /**
     * @param context
     * @param communityId       社区Id
     * @param moduleId          模块Id
     * @param communityDynamicId
     * @param flag              小乐博主 动态页 还是 社区动态页面分享
     * @param platformType               微信好友 还是朋友圈
     */
    public static void shareCommunityByUrl(Context context, String communityId, String moduleId,
                                           String communityDynamicId,int flag,int platformType,String title) {
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setTitle("我从校了么APP分享了一条有趣的动态--一款大学生都爱玩的社交APP");
        // title must not be null; an empty title keeps the default title.
        if (!title.equals("")){
            shareParams.setTitle(title);
        }
        shareParams.setText("这么有趣的动态一定要分享给你看看！~");
        // The base address is percent-encoded as a whole, so ':', '/' and '#' no longer split it
        // into scheme, path and fragment, and the parameters are added after the hash route;
        // decoding then restores it. With ids 5, 7 and 9 the result is the community route
        // followed by ?communityId=5&moduleId=7&communityDynamicId=9. Any flag other than the two
        // constants keeps the community page.
        Uri.Builder builder = Uri.parse(Uri.encode(COMMUNITY_SHARE)).buildUpon();
        if (flag == COMMUNITY_SHARE_FLAG){
            builder = Uri.parse(Uri.encode(COMMUNITY_SHARE)).buildUpon();
        }else if (flag == BOZHU_SHARE_FALG){
            builder = Uri.parse(Uri.encode(BOZHU_SHARE)).buildUpon();
        }
        //拼接参数
        builder.appendQueryParameter("communityId", communityId);
        builder.appendQueryParameter("moduleId", moduleId);
        builder.appendQueryParameter("communityDynamicId", communityDynamicId);
        KLog.e(Uri.decode(builder.build().toString()));
        shareUrl =  Uri.decode(builder.build().toString());

        shareParams.setUrl(Uri.decode(builder.build().toString()));
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        shareParams.setImageData(BitmapFactory.decodeResource(context.getResources(),R.drawable.icon_share));
        KLog.e("ShareSDK",shareParams.toMap().toString());
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);  // 微信好友
        // platformType 2 selects Moments; 1 and any other value share to friends.
        if(platformType == 1){
            wechat = ShareSDK.getPlatform(Wechat.NAME);  // 微信好友
        }else if (platformType == 2) {
            wechat = ShareSDK.getPlatform(WechatMoments.NAME); // 朋友圈
        }

        // The callbacks only log, and nothing is reported back to the caller.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareSDK", "onComplete ---->  " + "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

                Log.d("ShareSDK", "onError ---->  " + "分享失败"+android.util.Log.getStackTraceString(throwable));
                Log.d("ShareSDK", "onError ---->  " + "分享失败"+throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("ShareSDK", "onCancel ---->  " + "分享取消");
            }
        });
        wechat.share(shareParams);
    }

    public static String getShareUrl(){
        return shareUrl;
    }

}
