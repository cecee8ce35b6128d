/*
 * VideoView that takes whatever size its parent offers rather than a size fitted to the video's
 * aspect ratio.
 */
package com.ralberel.social.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满父布局的 VideoView（登录选择页的背景视频），不按视频比例留黑边。
 */
public class CustomVideoView extends VideoView {

    public CustomVideoView(Context context) {
        super(context);
    }

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize returns the spec size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED. In a 1080x1920 match_parent slot, the view therefore measures 1080x1920
        // and the frame is stretched.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
