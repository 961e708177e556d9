// Stand-in for the camera SDK's com.muzhi.camerasdk.library.utils.ScreenUtils (library not served by any registry).
package com.muzhi.camerasdk.library.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
