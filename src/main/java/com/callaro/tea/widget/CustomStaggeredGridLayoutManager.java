package com.callaro.tea.widget;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Grid that does not scroll by itself, for lists laid out inside a scrolling page.
 */
public class CustomStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public CustomStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean canScrollVertically() {
        // Always false, so all vertical scrolling is left to the enclosing scroll container.
        return false;
    }
}
