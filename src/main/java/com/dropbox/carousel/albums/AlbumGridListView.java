package com.dropbox.carousel.albums;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.util.MathUtils;
import app.util.Preconditions;

import com.dropbox.carousel.base.SortableGridItem;
import com.dropbox.carousel.widget.CarouselListView;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;

/**
 * List view that gives access to the PhotoViews of its rows.
 */
public class AlbumGridListView extends CarouselListView {
    public AlbumGridListView(Context context) {
        super(context);
    }

    public AlbumGridListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumGridListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The position must be on screen, since children are indexed from the first visible position.
     * The column is the child index within that row. A missing row or cell fails the precondition.
     */
    public PhotoView getPhotoViewAt(int position, int column) {
        ViewGroup viewGroup = (ViewGroup)getChildAt(position - getFirstVisiblePosition());

        Preconditions.checkNotNull(viewGroup);
        PhotoView photoView = (PhotoView)viewGroup.getChildAt(column);
        Preconditions.checkNotNull(photoView);
        return photoView;
    }

    /** Whether the grid row at this adapter position is on screen. */
    public boolean isRowVisible(int row) {
        return row >= getFirstVisiblePosition() && row <= getLastVisiblePosition();
    }

    /**
     * Get the sort key of the first visible item that has one.
     */
    public String getFirstRowSortKey() {
        String sortKey = null;
        if (getAdapter() == null || getAdapter().isEmpty()) {
            // There's nothing here.
        } else {
            // Clamping keeps the start inside the adapter. For example, with 10 items and a first
            // visible position of 12, the scan starts at 9.
            int rowIndex = MathUtils.clamp(getFirstVisiblePosition(), 0, getAdapter().getCount() - 1);
            // Skips items whose key lookup throws AuthException and moves forward. Returns null if
            // no item yields a key.
            while (sortKey == null && rowIndex < getAdapter().getCount()) {
                Object gridItem = getItemAtPosition(rowIndex);
                try {
                    sortKey = ((SortableGridItem)gridItem).getSortKey(false);
                } catch (AuthException e) {
                    // Move on to the next item.
                } catch (DbxException e) {
                    throw new RuntimeException(e);
                }
                rowIndex += 1;
            }
        }
        return sortKey;
    }

    /**
     * Get the sort key of the last visible item that has one.
     */
    public String getLastRowSortKey() {
        String sortKey = null;
        if (getAdapter() == null || getAdapter().isEmpty()) {
            // There's nothing here.
        } else {
            // Scans backward from the last visible row toward index 0, with the same skipping
            // rule.
            int rowIndex = MathUtils.clamp(getLastVisiblePosition(), 0, getAdapter().getCount() - 1);
            while (sortKey == null && rowIndex >= 0) {
                Object gridItem = getItemAtPosition(rowIndex);
                try {
                    sortKey = ((SortableGridItem)gridItem).getSortKey(true);
                } catch (AuthException e) {
                    // Move on to the previous item.
                } catch (DbxException e) {
                    throw new RuntimeException(e);
                }
                rowIndex -= 1;
            }
        }
        return sortKey;
    }
}
