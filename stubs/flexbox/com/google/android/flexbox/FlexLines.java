// Stand-in for FlexboxLayout (com.google.android.flexbox), whose served 3.0.0 is AndroidX-only: only what this app calls.
package com.google.android.flexbox;

/**
 * FlexboxLayout 和 FlexboxLayoutManager 共用的排行计算：子项从左到右排，
 * 换行时放不下的子项移到下一行，行高取该行最高的子项。宽高都含外边距。
 */
final class FlexLines {
    private final int maxWidth;
    private final boolean wrap;
    private int x;
    private int lineTop;
    private int lineHeight;
    private int widest;

    /** maxWidth 不大于 0 表示宽度不限。 */
    FlexLines(int maxWidth, boolean wrap) {
        this.maxWidth = maxWidth;
        this.wrap = wrap;
    }

    /** 放入一个宽 width、高 height 的子项，返回它的左上角 {left, top}（相对内容区）。 */
    int[] place(int width, int height) {
        if (wrap && maxWidth > 0 && x > 0 && x + width > maxWidth) {
            lineTop += lineHeight;
            x = 0;
            lineHeight = 0;
        }
        int[] position = {x, lineTop};
        x += width;
        widest = Math.max(widest, x);
        lineHeight = Math.max(lineHeight, height);
        return position;
    }

    /** 已放入的所有行的总高度。 */
    int totalHeight() {
        return lineTop + lineHeight;
    }

    /** 最宽一行的宽度。 */
    int widestLine() {
        return widest;
    }
}
