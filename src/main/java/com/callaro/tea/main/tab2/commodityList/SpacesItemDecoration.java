/*
 * Adds spacing around RecyclerView items: a bottom gap on every item, a top gap only on the first,
 * and side gaps that, in a layout of more than one column, are doubled on the outer edges. The
 * column count comes from the constructor and defaults to 1.
 */
package com.callaro.tea.main.tab2.commodityList;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView的分隔线
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * itemSize is the column count; it stays 1 when the one-argument constructor is used.
     */
    private int space, itemSize = 1;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    public SpacesItemDecoration(int space, int itemSize) {
        this.space = space;
        this.itemSize = itemSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
        if (itemSize > 1) {
            // The last column gets right=2*space, the first column left=2*space, the others
            // space on both sides.
            if ((parent.getChildLayoutPosition(view) + 1) % itemSize == 0) {
                outRect.right = space * 2;
            } else if ((parent.getChildLayoutPosition(view) + itemSize) % itemSize == 0) {
                outRect.left = space * 2;
            } else {
                outRect.left = space;
                outRect.right = space;
            }
        } else {
            outRect.left = space;
            outRect.right = space;
        }
        // Only the item at layout position 0 gets a top gap.
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = space;
        } else {
            outRect.top = 0;
        }
    }
}
