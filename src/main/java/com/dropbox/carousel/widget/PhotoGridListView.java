package com.dropbox.carousel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.util.MathUtils;
import app.util.Preconditions;

import com.dropbox.sync.android.ItemSortKey;

public class PhotoGridListView extends CarouselListView {

    public PhotoGridListView(Context context) {
        super(context);
    }

    public PhotoGridListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoGridListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Get the sort key for the first partially visible row
     */
    public ItemSortKey getFirstRowSortKey() {
        // Returns null with no adapter, an empty adapter, or no PhotoRow from the first visible
        // position to the end.
        if (getAdapter() == null || getAdapter().isEmpty()) {
            return null;
        }

        // The clamp keeps the start index valid if the visible position lies beyond the current
        // count. The loop then skips forward over rows that are not PhotoRow.
        int pos = MathUtils.clamp(getFirstVisiblePosition(), 0, getAdapter().getCount() - 1);
        ItemSortKey key = null;
        while (key == null && pos < getAdapter().getCount()) {
            Object row = getItemAtPosition(pos++);
            key = (row instanceof PhotoRow) ? ((PhotoRow)row).getSortKey3(false) : key;
        }

        return key;
    }

    /**
     * Get the sort key for the last partially visible row
     */
    public ItemSortKey getLastRowSortKey() {
        if (getAdapter() == null || getAdapter().isEmpty()) {
            return null;
        }

        // Same clamp as above, but the scan runs backward toward 0 to find the nearest PhotoRow.
        int pos = MathUtils.clamp(getLastVisiblePosition(), 0, getAdapter().getCount() - 1);
        ItemSortKey key = null;
        while (key == null && pos >= 0) {
            Object row = getItemAtPosition(pos--);
            key = (row instanceof PhotoRow) ? ((PhotoRow)row).getSortKey3(true) : key;
        }

        return key;
    }

    /**
     * Get PhotoView on screen at a specific position.
     *
     * @param position adapter item position
     * @param column photo on screen in that row
     * @return photo view object
     */
    public PhotoView getPhotoAt(int position, int column) {
        // Child indexes are relative to the first visible position, so the position must be on
        // screen. Otherwise getChildAt gives null and checkNotNull rejects it.
        ViewGroup row = (ViewGroup)getChildAt(position - getFirstVisiblePosition());
        Preconditions.checkNotNull(row);
        PhotoView view = (PhotoView)row.getChildAt(column);
        Preconditions.checkNotNull(view);
        return view;
    }
}
