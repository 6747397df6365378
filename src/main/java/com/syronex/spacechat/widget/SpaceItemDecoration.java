/*
 * Gives every RecyclerView cell the same inset on all four sides, so the insets of two
 * neighbouring cells add up to the whole gap.
 */
package com.syronex.spacechat.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts half the space on every side of each cell, so neighbouring cells are the full space apart.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    /**
     * @param space the gap between cells, in px
     */
    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // For an odd space the extra pixel goes to right and bottom: space 5 gives 2 on left and
        // top and 3 on right and bottom, and 2 plus 3 is still 5 between neighbours.
        int half = space / 2;
        outRect.set(half, half, space - half, space - half);
    }
}
