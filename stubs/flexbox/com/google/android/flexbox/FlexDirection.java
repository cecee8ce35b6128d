// Stand-in for FlexboxLayout (com.google.android.flexbox), whose served 3.0.0 is AndroidX-only: only what this app calls.
package com.google.android.flexbox;

/**
 * 主轴方向。这里只有从左到右的 ROW。
 */
public final class FlexDirection {
    public static final int ROW = 0;

    private FlexDirection() {
    }
}
