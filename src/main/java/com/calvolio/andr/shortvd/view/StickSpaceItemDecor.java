package com.calvolio.andr.shortvd.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of the sticker grid: the first column gets the left edge, every item the given space
 * to its right and below.
 */
public class StickSpaceItemDecor extends RecyclerView.ItemDecoration {

    private final int left;
    private final int space;

    public StickSpaceItemDecor(int left, int space) {
        this.left = left;
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        boolean firstColumn = !(view.getLayoutParams() instanceof GridLayoutManager.LayoutParams)
                || ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0;
        outRect.left = firstColumn ? left : 0;
        outRect.right = space;
        outRect.bottom = space;
    }
}
