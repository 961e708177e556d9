/*
 * Draws the grid lines itself after the children, so the lines appear on top of the cells.
 */
package com.callaro.tea.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView that draws a thin line under and to the right of each cell.
 */
public class LineGridView extends GridView {
    private final Paint mPaint = new Paint();

    public LineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default stroke width of 0 draws hairlines, one pixel wide at any density.
        mPaint.setColor(Color.parseColor("#E5E5E5"));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only laid-out children are visited, so empty cells past the last item get no lines.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), mPaint);
            canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), mPaint);
        }
    }
}
