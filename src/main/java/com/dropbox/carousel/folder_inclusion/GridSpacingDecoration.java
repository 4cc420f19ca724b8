package com.dropbox.carousel.folder_inclusion;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing around grid cells. Items spanning the whole row (folder rows) get no spacing; at
 * most maxItemsPerRow cells of a row are counted as grid cells.
 */
class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int maxItemsPerRow;
    private final int columns;

    GridSpacingDecoration(int spacing, int maxItemsPerRow, int columns) {
        this.spacing = spacing;
        this.maxItemsPerRow = maxItemsPerRow;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || parent.getAdapter().getItemViewType(position) == 2) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }
}
