/*
 * Reads the status bar height once, from the platform's status_bar_height dimension, when the
 * manager is built from an Activity, and exposes it through getConfig.
 */
package com.dalvavik.common.service;

import android.app.Activity;
import android.content.res.Resources;

/** Status bar measurements of an Activity's window. */
public class SystemBarTintManager {

    private final SystemBarConfig config;

    public SystemBarTintManager(Activity activity) {
        config = new SystemBarConfig(activity.getResources());
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public static class SystemBarConfig {

        private final int statusBarHeight;

        private SystemBarConfig(Resources res) {
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            // getIdentifier returns 0 when the resource does not exist, so the height falls back
            // to 0 pixels.
            statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
