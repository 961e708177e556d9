/*
 * Reads the screen width and height in pixels from the context's display metrics; Dp2Px delegates
 * to DPIUtil.dip2px, so both round the same way.
 */
package com.dalvavik.common.tool;

import android.content.Context;

public class ScreenSizeUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int Dp2Px(Context context, float dp) {
        return DPIUtil.dip2px(context, dp);
    }
}
