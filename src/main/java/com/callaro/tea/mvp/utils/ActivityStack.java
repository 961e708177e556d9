package com.callaro.tea.mvp.utils;

import android.app.Activity;

import java.util.Stack;

/** The open screens, in the order they were created. */
public class ActivityStack {

    /**
     * This is static, so every activity added stays referenced for the life of the process until
     * popActivity removes it.
     */
    private static final Stack<Activity> activities = new Stack<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void popActivity(Activity activity) {
        // Removes the first occurrence of this instance wherever it sits, not only at the top.
        activities.remove(activity);
    }
}
