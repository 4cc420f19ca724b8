/*
 * Shows photo grid rows from an adapter whose items may be ListItems, each row a ViewGroup of
 * PhotoViews. After every layout change it finds the sort keys of the first and last visible
 * ListItems and hands that range to the window model. Other methods walk outward from the visible
 * rows to find edge photos, or binary-search row sort keys to map a key back to a position.
 * Calling setAnalyticsStartScreen arms a one-shot timer that the next onDraw logs and then
 * disarms.
 */
package com.dropbox.carousel.gridview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import dalnoria.db10010.analytics.AnalyticsEventBuilder;
import dalnoria.db10010.analytics.ScreenEvent;
import dalnoria.db10010.util.MathUtils;
import dalnoria.db10010.window.WindowModel;

import com.dropbox.android_util.util.ApiLevels;
import com.dropbox.android_util.util.Asserts;
import com.dropbox.android_util.util.BinarySearch;
import com.dropbox.android_util.util.IndexedList;
import com.dropbox.carousel.base.ListItem;
import com.dropbox.carousel.debug.CarouselPerformance;
import com.dropbox.carousel.widget.CarouselListView;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.DbxLvItemType;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PhotoGridListView extends CarouselListView
{
    /**
     * Null until setWindowModel is called; while null, notifyVisibleRange does nothing.
     */
    private WindowModel windowModel;
    // to record screen render time in onDraw()
    private DbxAccount analytics;
    /**
     * -1 means no launch timing is pending; any other value is the start time that onDraw measures
     * against.
     */
    private long       analyticsStartTime = -1;

    public PhotoGridListView(Context context) {
        super(context);
    }

    public PhotoGridListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoGridListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setWindowModel(WindowModel windowModel) {
        this.windowModel = windowModel;
    }

    /**
     * The position must be visible: subtracting the first visible position turns an adapter
     * position into a child index, e.g. position 14 with first visible 10 is child 4, and that
     * child must be a row ViewGroup with a PhotoView at index.
     */
    public final PhotoView getPhotoViewAt(int position, int index) {
        // Pick out the correct photo in the correct grid row.
        ViewGroup rowView = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
        return (PhotoView) rowView.getChildAt(index);
    }

    public final boolean hasCollapsedPhotos() {
        // Only visible positions are scanned, and the first collapsed row ends the scan.
        for (int p = getFirstVisiblePosition(); p <= getLastVisiblePosition(); p++) {
            Object item = getItemAtPosition(p);
            if (item != null && item instanceof ListItem) {
                DbxLvItemType type = ((ListItem) item).getType();
                if (type == DbxLvItemType.PHOTOS_COLLAPSED ||
                    type == DbxLvItemType.PHOTOS_ENLARGED_COLLAPSED) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void refreshVisiblePhotos() {
        // Only meant to run on API 17 or lower; the assertion enforces that.
        Asserts.assertTrue(ApiLevels.isAtMost(17), "this should only be called for API <=17");
        if (getAdapter() != null) {
            boolean needsLayout = false;
            for (int p = getFirstVisiblePosition(); p <= getLastVisiblePosition(); p++) {
                Object item = getItemAtPosition(p);
                if (item != null && item instanceof ListItem) {
                    DbxLvItemType type = ((ListItem) item).getType();
                    if (type == DbxLvItemType.PHOTOS || type == DbxLvItemType.PHOTOS_ENLARGED) {
                        // Converts the adapter position into the index of the on-screen child.
                        View v = getChildAt(p - getFirstVisiblePosition());;
                        if (v != null && hasPendingPhoto(v)) {
                            needsLayout = true;
                            // Passing the existing child as the convert view lets the adapter
                            // rebind that row in place rather than make a new one.
                            getAdapter().getView(p, v, this);
                        }
                    }
                }
            }
            // A single layout pass runs after all pending rows are rebound, and none runs if no
            // row had a pending photo.
            if (needsLayout) {
                layoutChildren();
            }
        }
    }

    /**
     * Only direct children of the row are inspected; any pending PhotoView makes the row count as
     * pending.
     */
    private boolean hasPendingPhoto(View v) {
        if (v instanceof ViewGroup) {
            final ViewGroup viewGroup = (ViewGroup)v;
            for (int c = 0; c < viewGroup.getChildCount(); c++) {
                if (viewGroup.getChildAt(c) instanceof PhotoView) {
                    final PhotoView pv = (PhotoView) viewGroup.getChildAt(c);
                    if (pv.isPendingLoad()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public final void notifyVisibleRange() {
        if (windowModel != null) {
            ItemSortKey firstKey = findFirstSortKey();
            ItemSortKey lastKey = findLastSortKey();

            // Both keys are null when the adapter is missing or empty, or when no ListItem yields
            // a key.
            if (firstKey != null && lastKey != null) {
                windowModel.setVisibleRange(firstKey, lastKey);
            } else {
                // No keys are visible yet; fall back to the maximum key.
                windowModel.setVisibleRange(ItemSortKey.MAX_KEY, ItemSortKey.MAX_KEY);
            }
        }
    }

    @Override
    protected final boolean isSelectable(int p) {
        Object item = getItemAtPosition(p);
        if (item instanceof ListItem) {
            DbxLvItemType type = ((ListItem) item).getType();
            // Headers cannot be selected; items that are not ListItems are not selectable either.
            return type != DbxLvItemType.HEADER;
        }
        return false;
    }


    @Override
    protected final void onLayoutChanged() {
        super.onLayoutChanged();
        // Each layout change reports the new visible range to the window model.
        notifyVisibleRange();
    }

    private ItemSortKey findFirstSortKey() {
        if (getAdapter() != null && !getAdapter().isEmpty()) {
            // The clamp keeps the start inside the adapter, e.g. a first visible position of 12
            // with 10 items starts at 9.
            int cur_pos = MathUtils.clamp(getFirstVisiblePosition(), 0, getAdapter().getCount() - 1);
            Object rawData = null;
            ItemSortKey ret = null;
            // Walks forward until some ListItem returns a non-null key; null is returned if the
            // end is reached first.
            while (ret == null && cur_pos < getAdapter().getCount()) {
                rawData = getItemAtPosition(cur_pos);
                ret = (rawData instanceof ListItem) ? ((ListItem) rawData).getSortKey(false) : ret;
                ++cur_pos;
            }
            return ret;
        }
        return null;
    }

    private ItemSortKey findLastSortKey() {
        if (getAdapter() != null && !getAdapter().isEmpty()) {
            int cur_pos = MathUtils.clamp(getLastVisiblePosition(), 0, getAdapter().getCount() - 1);
            Object rawData = null;
            ItemSortKey ret = null;
            // Mirror of findFirstSortKey: starts at the clamped last visible position, walks
            // backward and asks each item for getSortKey(true).
            while (ret == null && cur_pos >= 0) {
                rawData = getItemAtPosition(cur_pos);
                ret = (rawData instanceof ListItem) ? ((ListItem) rawData).getSortKey(true) : ret;
                --cur_pos;
            }
            return ret;

        }
        return null;
    }

    public final DbxPhotoItem getFirstPhoto() {
        // At least two items are required, so a single-item list returns null.
        if (getCount() > 1 && getAdapter() != null && !getAdapter().isEmpty()) {
            int cur_pos = MathUtils.clamp(getFirstVisiblePosition(), 0, getAdapter().getCount() - 1);
            Object rawData = null;
            ArrayList<DbxPhotoItem> ret = null;
            // Headers, non-ListItems and rows with no photos are skipped until a row with at least
            // one photo is found.
            while ((ret == null || ret.isEmpty()) && cur_pos < getAdapter().getCount()) {
                rawData = getItemAtPosition(cur_pos);
                ret = (rawData instanceof ListItem &&
                       ((ListItem) rawData).getType() != DbxLvItemType.HEADER) ?
                      ((ListItem) rawData).getPhotos() : null;
                ++cur_pos;
            }
            if (ret == null || ret.isEmpty()) {
                return null;
            }
            return ret.get(0);
        }
        return null;
    }

    public final DbxPhotoItem getLastPhoto() {
        if (getCount() > 1 && getAdapter() != null && !getAdapter().isEmpty()) {
            int cur_pos = MathUtils.clamp(getLastVisiblePosition(), 0, getAdapter().getCount() - 1);
            Object rawData = null;
            ArrayList<DbxPhotoItem> ret = null;
            // Walks backward from the last visible row, skipping headers and empty rows, then
            // takes the last photo of the row found.
            while ((ret == null || ret.isEmpty()) && cur_pos >= 0) {
                rawData = getItemAtPosition(cur_pos);
                ret = (rawData instanceof ListItem &&
                       ((ListItem) rawData).getType() != DbxLvItemType.HEADER) ?
                      ((ListItem) rawData).getPhotos() : null;
                --cur_pos;
            }
            if (ret == null || ret.isEmpty()) {
                return null;
            }
            return ret.get(ret.size() - 1);
        }
        return null;
    }

    public final Pair<ItemSortKey, Integer> getEdgePhotoSortKeyAndTop() {
        if (getCount() > 1 && getAdapter() != null && !getAdapter().isEmpty()) {
            int cur_pos = MathUtils.clamp(getFirstVisiblePosition(), 0, getAdapter().getCount() - 1);
            Object rawData = null;
            ArrayList<DbxPhotoItem> ret = null;
            while ((ret == null || ret.isEmpty()) && cur_pos < getAdapter().getCount()) {
                rawData = getItemAtPosition(cur_pos);
                ret = (rawData instanceof ListItem &&
                       ((ListItem) rawData).getType() != DbxLvItemType.HEADER) ?
                      ((ListItem) rawData).getPhotos() : null;
                ++cur_pos;
            }
            if (ret == null || ret.isEmpty()) {
                return null;
            }
            // When the loop stops, rawData is the row that supplied the photos, so its head photo
            // and first photo form the key.
            ItemSortKey continueKey =
                new ItemSortKey(((ListItem) rawData).getHeadPhoto().getSortKey(),
                        ret.get(0).getSortKey());

            // The loop left cur_pos one past the found row; e.g. first visible 5 and found row 7
            // gives cur_pos 8, child index 2.
            final View v = getChildAt(cur_pos - 1 - getFirstVisiblePosition());
            // If the found row is not an on-screen child, null is returned.
            if (v != null) {
                return new Pair<ItemSortKey, Integer>(continueKey, v.getTop());
            }
        }
        return null;
    }

    public final int getPositionForSortKey(ItemSortKey key) {
        int cur_pos = -1;
        CarouselPerformance.POSITION_LOOKUP.start();
        try {
            final int count = getCount();
            // The binary search relies on the rows' sort keys rising with position.
            final IndexedList<ItemSortKey> sortKeys =
                new SortKeyList(this, count);

            // A negative result encodes the insertion point as -(point + 1).
            cur_pos = BinarySearch.search(sortKeys, key);
            if (cur_pos >= 0) {
                return cur_pos;
            } else {
                // Insertion point when there is no exact match.
                int expectedKeyPos = -(cur_pos + 1);
                Set<String> groupKeysWithRelevantScreens = new HashSet<String>();

                // Check the entries at and just before the insertion point for the same group.
                for (int offset = 0; offset >= -1; offset--) {
                    // Out-of-range neighbours are skipped, e.g. insertion point 0 has no row
                    // before it.
                    if (expectedKeyPos + offset < 0 || expectedKeyPos + offset >= sortKeys.size()) {
                        continue;
                    } else {
                        String approxGroupKey = sortKeys.get(offset + expectedKeyPos).getGroupSortKey();
                        // A row from the same group is accepted even though its photo key differs.
                        if (approxGroupKey.equals(key.getGroupSortKey())) {
                            // the group was found, exit!
                            cur_pos = expectedKeyPos + offset;
                            return cur_pos;
                        } else {
                            groupKeysWithRelevantScreens.add(approxGroupKey);

                        }
                    }
                }

                // Look up the photo key within each neighbouring group.
                for (String groupKey : groupKeysWithRelevantScreens) {
                    // Searches again, pairing each neighbouring group key with the requested photo
                    // key.
                    cur_pos = BinarySearch.search(sortKeys, new ItemSortKey(groupKey, key.getPhotoSortKey()));
                    if (cur_pos >= 0) {
                        return cur_pos;
                    }
                }

                // With no match, the bare insertion point is returned, which can equal the row
                // count.
                return expectedKeyPos;
            }
        } finally {
            // Runs on every return path, so the lookup timer is always stopped.
            CarouselPerformance.POSITION_LOOKUP.stop();
        }
    }

    /**
     * The start time is compared against SystemClock.elapsedRealtime in onDraw, so it must come
     * from that clock.
     */
    public void setAnalyticsStartScreen(long startTime, DbxAccount analytics) {
        this.analyticsStartTime = startTime;
        this.analytics = analytics;
    }

    public final void clearAnalyticsStartScreen() {
        // Disarms the timer so the next draw logs nothing.
        this.analyticsStartTime = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (analyticsStartTime != -1) {
            // Duration is elapsed milliseconds since the start, e.g. start 1000 and draw at 1450
            // logs 450.
            new AnalyticsEventBuilder(analytics).setScreen(ScreenEvent.launch_screen_gridview).setDuration(SystemClock.elapsedRealtime() - analyticsStartTime).log();
            // Both are reset so only the first draw after arming is logged.
            analytics = null;
            analyticsStartTime = -1;
        }
    }
}
