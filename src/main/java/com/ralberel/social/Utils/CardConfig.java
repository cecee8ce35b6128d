/*
 * Shared constants: swipe state codes, a rotation in degrees, a default item count, a Y offset and
 * a scale factor.
 */
package com.ralberel.social.Utils;

public final class CardConfig {
    public static final int SWIPING_LEFT = 4;
    public static final int SWIPING_RIGHT = 8;
    public static final int SWIPING_NONE = 1;
    public static final int SWIPED_LEFT = 1;
    public static final int SWIPED_RIGHT = 4;
    public static final float DEFAULT_ROTATE_DEGREE = 15.0F;
    public static final int DEFAULT_SHOW_ITEM = 3;
    public static final int DEFAULT_TRANSLATE_Y = 14;
    public static final float DEFAULT_SCALE = 0.1F;

}
