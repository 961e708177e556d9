/*
 * Watches every layout pass of a root view and reports when the keyboard opens or closes. It
 * judges this from how much of the root height lies below the visible window frame.
 */
package com.callaro.tea.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Tells when the soft keyboard opens or closes over a root view. */
public class ScreenUtil {

    private final Activity activity;

    public ScreenUtil(Activity activity) {
        this.activity = activity;
    }

    public void observeInputlayout(final View root, final OnInputActionListener listener) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Last reported state. It starts false, so a keyboard that is already closed at the
            // first layout reports nothing.
            private boolean open;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int screenHeight = root.getRootView().getHeight();
                // Counts as open when more than a quarter is hidden. Example: root height 1920 and
                // visible bottom 1100 leave 820, which is more than 480.
                boolean nowOpen = screenHeight - rect.bottom > screenHeight / 4;
                // Callbacks fire only on a change, not on every layout pass.
                if (nowOpen != open) {
                    open = nowOpen;
                    if (open) {
                        listener.onOpen();
                    } else {
                        listener.onClose();
                    }
                }
            }
        });
    }

    public interface OnInputActionListener {
        void onOpen();

        void onClose();
    }
}
