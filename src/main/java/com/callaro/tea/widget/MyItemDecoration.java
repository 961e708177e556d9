/*
 * Adds the same bottom offset to every item, including the last.
 */
package com.callaro.tea.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a 10dp gap under each item.
 */
public class MyItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Density comes from the system resources, so at density 3 the gap is 30 px.
        outRect.set(0, 0, 0, (int) (10 * Resources.getSystem().getDisplayMetrics().density));
    }
}
