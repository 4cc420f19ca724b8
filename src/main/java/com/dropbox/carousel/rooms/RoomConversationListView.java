/*
 * List view for a room conversation. It reports the sort keys of the RoomPhotoGroup rows nearest
 * the top and bottom of the visible area, skipping other rows, and it finds a photo view on
 * screen.
 */
package com.dropbox.carousel.rooms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dropbox.carousel.R;
import com.dropbox.carousel.widget.CarouselListView;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.ItemSortKey;

import app.util.MathUtils;
import app.util.Preconditions;

public class RoomConversationListView extends CarouselListView {

    public RoomConversationListView(Context context) {
        super(context);
    }

    public RoomConversationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomConversationListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Scans forward from the first visible row to the first RoomPhotoGroup and returns its key for
     * direction false. Example: with 5 rows, first visible 3, and rows 3 and 4 not groups, the
     * loop reaches 5 and returns null.
     */
    public ItemSortKey getFirstRowSortKey() {
        if (getAdapter() == null || getAdapter().isEmpty()) {
            return null;
        }
        // Clamping keeps the start index a valid position; for example, -1 becomes 0, and 7 with 5
        // rows becomes 4.
        final int firstVisiblePositionIndex = MathUtils.clamp(getFirstVisiblePosition(), 0,
                getAdapter().getCount() - 1);
        ItemSortKey resultKey = null;
        for (int i = firstVisiblePositionIndex; resultKey == null; i++) {
            if (i >= getAdapter().getCount()) {
                return null;
            }
            final Object itemAtPosition = getItemAtPosition(i);
            resultKey =
                    itemAtPosition instanceof RoomPhotoGroup ? ((RoomPhotoGroup) itemAtPosition)
                            .getSortKeyForDirection(false) : resultKey;
        }
        return resultKey;
    }

    /**
     * Mirror of getFirstRowSortKey: it scans backward from the last visible row, uses direction
     * true, and returns null once it passes row 0 without finding a group.
     */
    public ItemSortKey getLastRowSortKey() {
        if (getAdapter() == null || getAdapter().isEmpty()) {
            return null;
        }
        final int lastVisiblePositionIndex = MathUtils.clamp(getLastVisiblePosition(), 0,
                getAdapter().getCount() - 1);
        ItemSortKey resultKey = null;
        for (int i = lastVisiblePositionIndex; resultKey == null; i--) {
            if (i < 0) {
                return null;
            }
            final Object itemAtPosition = getItemAtPosition(i);
            resultKey =
                    itemAtPosition instanceof RoomPhotoGroup ? ((RoomPhotoGroup) itemAtPosition)
                            .getSortKeyForDirection(true) : resultKey;
        }
        return resultKey;
    }

    public PhotoView getPhotoView(int row, int idx) {
        // row is an adapter position; subtracting the first visible position gives the child
        // index, so the row must be on screen. Example: with first visible 10, row 12 is child 2.
        final ViewGroup rowContainer = (ViewGroup) getChildAt(row - getFirstVisiblePosition());
        Preconditions.checkNotNull(rowContainer);
        final ViewGroup photosContainer = (ViewGroup) rowContainer
                .findViewById(R.id.post_photo_container);
        Preconditions.checkNotNull(photosContainer);
        final PhotoView photoView = (PhotoView) photosContainer.getChildAt(idx);
        Preconditions.checkNotNull(photoView);
        return photoView;
    }
}
