/*
 * Converts dp and sp values to pixels using the display metrics.
 */
package brasaro.example.com.simplify.Utils;

import android.content.Context;

/**
 * description ：屏幕单位换算
 */
public class ScreenUtil {

    //dp转px
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    //sp转px
    public static int sp2px(Context context, float sp) {
        // Adds 0.5 before truncating to round: 15sp at scale 1.5 is 22.5, which becomes 23.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
