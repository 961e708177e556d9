/*
 * Rebuilds a rounded-rectangle path at the current size on every draw and clips to it before
 * ImageView paints.
 */
package com.callaro.tea.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to 4dp rounded corners.
 */
public class RoundedImageStoreView extends ImageView {
    private final Path mPath = new Path();

    public RoundedImageStoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = 4 * getResources().getDisplayMetrics().density;
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // Only ImageView's own drawing is clipped. The background is drawn before onDraw and keeps
        // square corners.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
    }
}
