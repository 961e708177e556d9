/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.callaro.tea.utils;

import android.widget.Toast;

import com.callaro.tea.app.App;

public class ToastUtil {

    public static void showShortToast(String text) {
        Toast.makeText(App.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
