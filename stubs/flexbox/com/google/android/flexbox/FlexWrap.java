// Stand-in for FlexboxLayout (com.google.android.flexbox), whose served 3.0.0 is AndroidX-only: only what this app calls.
package com.google.android.flexbox;

/**
 * 换行方式。不设置时不换行（所有子项排在一行），WRAP 时一行放不下就换到下一行。
 */
public final class FlexWrap {
    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
