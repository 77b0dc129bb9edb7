/*
 * Converts between pixels and density-independent pixels and reports the screen size, reading the
 * display metrics of the given context's resources afresh on every call.
 */
package com.selnorio.lib;

import android.content.Context;
import android.util.DisplayMetrics;

public class SPUtil {

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidthInPx(Context context) {
        return metrics(context).widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * 屏幕宽度(dp)
     */
    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    public static float px2dip(Context context, float pxValue) {
        // Divides by density: at xhdpi, density 2, 640 px gives 320 dp.
        return pxValue / metrics(context).density;
    }

    public static int dp2px(Context context, float dpValue) {
        // The added 0.5 makes the int cast round to nearest for non-negative values rather than
        // truncate: 320 dp at density 2 gives 640.5, cast to 640, and 50 dp gives 100.
        return (int) (dpValue * metrics(context).density + 0.5f);
    }
}
