package com.dropbox.carousel.rooms;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.util.Preconditions;
import app.util.MathUtils;

import com.dropbox.carousel.R;
import com.dropbox.carousel.widget.CarouselListView;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.ItemSortKey;

public class RoomPostListView extends CarouselListView {

    public RoomPostListView(final Context context) {
        super(context);
    }

    public RoomPostListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomPostListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @return the sort key of the first row at or after the first visible position that has one,
     *         or null if there is none.
     */
    public ItemSortKey getFirstRowSortKey() {
        if (getAdapter() != null && !getAdapter().isEmpty()) {
            // Clamping keeps the start index inside 0..count-1; for example, a first visible
            // position of 12 with 10 rows starts the search at 9.
            int firstVisibleRow = MathUtils.clamp(
                    0, getFirstVisiblePosition(),
                    getAdapter().getCount() - 1);

            ItemSortKey result = null;
                // Walks forward past rows that aren't RoomPostListItem or whose key is null. It
                // stops at the first key, or at the end of the adapter with null.
                while (result == null) {
                    if (firstVisibleRow >= getAdapter().getCount()) {
                        break;
                    }
                    Object rowItem = getItemAtPosition(firstVisibleRow);
                    if (rowItem instanceof RoomPhotoGroup) {
                        result = ((RoomPhotoGroup) rowItem).getSortKeyForDirection(false);
                    }
                    firstVisibleRow++;
                }
            return result;
        }

        return null;
    }

    /**
     * @return the sort key of the last row at or before the last visible position that has one,
     *         or null if there is none.
     * @see com.dropbox.carousel.rooms.RoomPostListView#getFirstRowSortKey()
     */
    public ItemSortKey getLastRowSortKey() {
        if (getAdapter() != null && !getAdapter().isEmpty()) {
            int lastVisibleRow = MathUtils.clamp(
                    0, getLastVisiblePosition(),
                    getAdapter().getCount() - 1);

            ItemSortKey result = null;
            // Mirrors the forward walk. It steps back from the last visible row toward 0 and
            // returns null if no row yields a key.
            while (result == null) {
                if (lastVisibleRow < 0) {
                    break;
                }
                Object rowItem = getItemAtPosition(lastVisibleRow);
                if (rowItem instanceof RoomPhotoGroup) {
                    result = ((RoomPhotoGroup) rowItem).getSortKeyForDirection(true);
                }
                lastVisibleRow--;
            }
            return result;
        }

        return null;
    }

    /**
     * @return the photo view in a post
     *         {@code row} is the row in the adapter data
     *         {@code photoId} is the index of the photo within the post's photo container
     */
    public PhotoView getPhotoView(final int row, final int photoId) {
        // row is an adapter position, but children are numbered from the first visible position,
        // so row 7 with first visible 5 is child 2. The row must be on screen, or getChildAt gives
        // null and the assertion fails.
        final ViewGroup rowContainer = (ViewGroup) getChildAt(row - getFirstVisiblePosition());
        Preconditions.checkNotNull(rowContainer);

        final ViewGroup photoContainer = (ViewGroup) rowContainer.findViewById(R.id.post_photo_container);
        Preconditions.checkNotNull(photoContainer);

        final PhotoView photoView = (PhotoView) photoContainer.getChildAt(photoId);
        Preconditions.checkNotNull(photoView);

        return photoView;
    }
}
