/*
 * Lays out the inherited snapshot as rows with a fixed number of photo views. Each row view holds
 * one PhotoView per column. bindRow fills those views from the snapshot by position, blanks the
 * leftover slots in the last row and drops that row's bottom padding. The sort-key and position
 * methods convert between row numbers, flat item positions and row/column pairs using the same
 * position*columns arithmetic.
 */
package com.dropbox.carousel.settings;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import app.carousel.interaction.BitmapCanvasPool;
import app.carousel.interaction.GridLayoutHelper;
import app.carousel.interaction.ThumbnailBitmapPool;
import app.carousel.interaction.ThumbnailBitmaps;
import app.util.Preconditions;
import app.util.ViewUtils;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.HiddenPhotosRowAdapter;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.carousel.widget.RecyclableFrameLayout;
import com.dropbox.carousel.widget.ThumbSize;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;
import com.dropbox.sync.android.ThumbIDKey;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

public class PhotoGridAdapter extends HiddenPhotosRowAdapter {
    private static final String TAG = PhotoGridAdapter.class.getName();

    public PhotoGridAdapter(
            Context context,
            DbxCollectionsManager collectionsManager,
            ThumbnailView model,
            SelectionModel layoutInfo,
            PhotoItemListener delegate,
            int numColumns) {
        super(context, numColumns);
        this.collectionsManager = collectionsManager;
        this.model = model;
        this.layoutInfo = layoutInfo;
        this.delegate = delegate;
        // The screen's smaller dimension, handed to layoutGrid together with padding for every row
        // that is created.
        this.thumbnailSize = ViewUtils.getScreenMinSize(context);
        // Passed to layoutGrid, and also used as the bottom padding under every row except the
        // last.
        padding = context.getResources().getDimensionPixelSize(R.dimen.main_grid_view_padding);
    }

    @Override
    protected View createRowView(int position) {
        RecyclableFrameLayout row = new RecyclableFrameLayout(context);
        for (int i = 0; i < columns; i++) {
            PhotoView view = new PhotoView(context, ThumbSize.SMALL, layoutInfo, null);
            view.setDelegate(delegate);
            view.setDepressable(true);
            row.addView(view);
            row.addRecyclable(view);
        }

        // Lay out the grid of views.
        GridLayoutHelper.layoutGrid(row, thumbnailSize, padding);

        return row;
    }

    @Override
    protected void bindRow(int position, View view) {
        Preconditions.checkNotNull(snapshot, "Can't bind view with null snapshot.");
        FrameLayout row = (FrameLayout)view;
        int offsetCount = 0;
        int count = 0;
        try {
            offsetCount = snapshot.getCount();
        } catch (AuthException ex) {
            // On AuthException the row is left as it was, including its padding.
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        count = offsetCount;
        // offsetCount becomes the number of items from this row's first slot to the end of the
        // snapshot, and end is the last filled slot. For example, with 4 columns and 10 items, row
        // 2 gives offsetCount 2, start 8 and end 9.
        offsetCount = offsetCount - (position*columns);
        int start = position*columns;
        int end = start + Math.min(columns, offsetCount) - 1;

        for (int i = 0, col = start; i < columns; i++, col++) {
            PhotoView child = (PhotoView)row.getChildAt(i);

            if (col <= end) {
                DbxPhotoItem photoItem = null;
                try {
                    photoItem = snapshot.getPhotoByPos(col);
                } catch (AuthException ex) {
                    // Returning here leaves earlier slots bound, later slots untouched and the
                    // padding unchanged.
                    return;
                } catch (DbxException e) {
                    throw new RuntimeException(e);
                }
                // selecting is read at bind time, so startSelection or endSelection only affects a
                // row the next time it is bound.
                child.bind(model, photoItem, BitmapCanvasPool.getInstance(),
                        ThumbnailBitmapPool.getSmallPool(),
                        ThumbnailBitmapPool.getLargePool(),
                        ThumbnailBitmaps.sharedOptions(),
                        0,
                        selecting);
            } else {
                // Slots past end, such as columns 10 and 11 in the example, are cleared with
                // setEmpty instead of being bound.
                child.setEmpty();
            }
        }

        // end equals count - 1 only for the row that holds the final item; with 8 items and 4
        // columns, row 1 ends at 7 and gets no bottom padding.
        if(end == count - 1) {
            // This is the bottom row
            row.setPadding(0, 0, 0, 0);
        } else {
            row.setPadding(0, 0, 0, padding);
        }
    }

    /**
     * Returns the sort key of the row's first item, at flat position position*columns.
     */
    public ItemSortKey getRowSortKey(int position) {
        Preconditions.checkNotNull(snapshot, "Calling when snapshot is null is unsupported.");
        Preconditions.checkTrue(position < getCount(),
                "Position: " + position + " must be less than count: " + getCount());
        try {
            return snapshot.getSortKeyByPos(position * columns);
        } catch (AuthException ex) {
            // On AuthException, MAX_KEY is returned instead of an exception.
            return ItemSortKey.MAX_KEY;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    public ItemSortKey getLastRowSortKey(int position) {
        Preconditions.checkNotNull(snapshot, "Calling when snapshot is null is unsupported.");
        Preconditions.checkTrue(position < getCount(),
                "Position: " + position + " must be less than count: " + getCount());
        // Returns the sort key of the row's last item, clamped to the final item; with 4 columns
        // and 10 items, row 2 gives min(11, 9) = 9.
        try {
            return snapshot.getSortKeyByPos(Math.min(position * columns + columns - 1,
                    snapshot.getCount() - 1));
        } catch (AuthException ex) {
            return ItemSortKey.MAX_KEY;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /*
     * Get the position of the given Id in the grid. Position is represented
     * by row and column
     */
    public Pair<Integer, Integer> getPositionOfId(long id) {
        Pair<Integer, Integer> result = null;
        Preconditions.checkNotNull(snapshot, "Calling when snapshot is null is unsupported.");

        int pos = 0;
        try {
            pos = snapshot.asThumbMetadataSnapshot().indexOfId(new ThumbIDKey(id, null));
        } catch (AuthException ex) {
            // Callers such as the lightbox callbacks treat this null as meaning the id has no
            // known position.
            return result;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        // Converts the flat index to a row and column; for example, index 9 with 4 columns gives
        // row 2, column 1.
        int row = pos / columns;
        int col = pos % columns;

        result =  new Pair<Integer, Integer>(row, col);
        return result;
    }

    public void startSelection() {
        selecting = true;
    }

    public void endSelection() {
        selecting = false;
    }

    private final DbxCollectionsManager collectionsManager;
    private boolean selecting = false;
    private final ThumbnailView model;
    private SelectionModel layoutInfo;
    private final PhotoItemListener delegate;
    private final int thumbnailSize;
    private final int padding;
}
