package com.dropbox.carousel.events;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dropbox.carousel.base.EventItem;
import com.dropbox.carousel.widget.CarouselListView;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxLvItemType;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;

import java.util.ArrayList;

/**
 * The timeline list: one row per event header or row of photos, as EventsListAdapter builds them.
 * Positions past the adapter's rows are footers and have no sort key.
 */
public class EventsListView extends CarouselListView {

    /**
     * A place in the list that survives a data swap: the row's sort key and the top offset of
     * that row in pixels.
     */
    public static class ScrollPosition implements Parcelable {
        public static final Parcelable.Creator<ScrollPosition> CREATOR = new ScrollPositionCreator();

        public final ItemSortKey sortKey;
        public final int topOffset;

        public ScrollPosition(ItemSortKey sortKey, int topOffset) {
            this.sortKey = sortKey;
            this.topOffset = topOffset;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // ScrollPositionCreator reads the key first, then the offset.
            out.writeParcelable(sortKey, flags);
            out.writeInt(topOffset);
        }
    }

    private boolean scrolling;
    private long analyticsSkip;
    private DbxAccount analyticsAccount;

    public EventsListView(Context context) {
        super(context);
        trackScrollState();
    }

    public EventsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackScrollState();
    }

    public EventsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        trackScrollState();
    }

    private void trackScrollState() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                scrolling = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    private int rowCount() {
        return getAdapter() == null ? 0 : getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    private EventItem rowAt(int position) {
        if (position < 0 || position >= rowCount()) {
            return null;
        }
        Object item = getItemAtPosition(position);
        return item instanceof EventItem ? (EventItem) item : null;
    }

    /**
     * The sort key of the row at a position, or null for a footer or a position out of range.
     */
    public ItemSortKey getSortKey(int position) {
        EventItem row = rowAt(position);
        return row == null ? null : row.getSortKey(false);
    }

    public ItemSortKey getFirstRowSortKey() {
        return rowCount() == 0 ? null : getSortKey(Math.min(getFirstVisiblePosition(), rowCount() - 1));
    }

    public ItemSortKey getLastRowSortKey() {
        return rowCount() == 0 ? null : getSortKey(Math.min(Math.max(getLastVisiblePosition(), 0),
                rowCount() - 1));
    }

    /**
     * The first row on screen and how far its top sits from the list's top.
     */
    public ScrollPosition getCurrentScrollPosition() {
        int position = getFirstVisiblePosition();
        ItemSortKey key = getSortKey(position);
        if (key == null) {
            return null;
        }
        View top = getChildAt(0);
        return new ScrollPosition(key, top == null ? 0 : top.getTop());
    }

    /**
     * The height of a row: its laid-out height if on screen, else as measured for its type. A
     * footer off screen counts as no height.
     */
    public int getRowHeight(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child != null && child.getHeight() > 0) {
            return child.getHeight();
        }
        return position < rowCount() ? measureItemHeight(position) : 0;
    }

    /**
     * The PhotoView showing photo index of a row on screen, or null.
     */
    public PhotoView getPhotoView(int position, int index) {
        View child = getChildAt(position - getFirstVisiblePosition());
        if (child instanceof ViewGroup && index >= 0 && index < ((ViewGroup) child).getChildCount()) {
            View photo = ((ViewGroup) child).getChildAt(index);
            return photo instanceof PhotoView ? (PhotoView) photo : null;
        }
        return null;
    }

    public DbxPhotoItem getFirstPhoto() {
        for (int i = getFirstVisiblePosition(); i <= getLastVisiblePosition(); i++) {
            ArrayList photos = photosAt(i);
            if (photos != null && !photos.isEmpty()) {
                return (DbxPhotoItem) photos.get(0);
            }
        }
        return null;
    }

    public DbxPhotoItem getLastPhoto() {
        for (int i = getLastVisiblePosition(); i >= getFirstVisiblePosition(); i--) {
            ArrayList photos = photosAt(i);
            if (photos != null && !photos.isEmpty()) {
                return (DbxPhotoItem) photos.get(photos.size() - 1);
            }
        }
        return null;
    }

    private ArrayList photosAt(int position) {
        EventItem row = rowAt(position);
        try {
            return row == null || row.getType() == DbxLvItemType.HEADER ? null : row.getPhotos();
        } catch (AuthException e) {
            // Signed out: no photos.
            return null;
        }
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public boolean isLayoutPending() {
        return isLayoutRequested();
    }

    /**
     * Stops a fling so the list settles where the speed scroller left it.
     */
    public void resumeUpdates() {
        cancelTouch();
        scrolling = false;
    }

    public void resetScrollState() {
        cancelTouch();
        scrolling = false;
    }

    /**
     * Smoothly scrolls to a row so its top lands at topOffset, jumping first to within
     * screenCount rows of it.
     */
    public void scrollToRow(int position, int topOffset, int screenCount) {
        if (Math.abs(getFirstVisiblePosition() - position) > screenCount) {
            setSelection(getFirstVisiblePosition() > position ? position + screenCount
                    : position - screenCount);
        }
        smoothScrollToPositionFromTop(position, topOffset);
    }

    public void scrollBy(int distance) {
        scrollListByPixels(distance);
    }

    public void setAnalyticsStartScreen(long skip, DbxAccount account) {
        analyticsSkip = skip;
        analyticsAccount = account;
    }

    public void reset() {
        analyticsSkip = 0;
        analyticsAccount = null;
    }

    public void onStop() {
        resetScrollState();
    }
}
