/*
 * Adds fixed pixel spacing on the four sides of every RecyclerView item, whatever its position.
 */
package com.calvatec.one.step.city.distribution.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gives every item the same offsets, in pixels, on each side.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public RecyclerItemDecoration(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Example: (8, 0, 8, 16) adds 8 px left and right and 16 px below each item. Offsets of
        // neighbouring items add up, so the gap between two rows here is 16 px.
        outRect.set(left, top, right, bottom);
    }
}
