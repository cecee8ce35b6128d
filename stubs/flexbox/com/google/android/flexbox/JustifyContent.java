// Stand-in for FlexboxLayout (com.google.android.flexbox), whose served 3.0.0 is AndroidX-only: only what this app calls.
package com.google.android.flexbox;

/**
 * 主轴上的对齐方式。这里只有靠起点对齐的 FLEX_START。
 */
public final class JustifyContent {
    public static final int FLEX_START = 0;

    private JustifyContent() {
    }
}
