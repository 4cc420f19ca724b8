/*
 * Adapts album rows, three cells per row, into views for the album grid. Row views are built once
 * as three PhotoViews laid out by GridLayoutHelper. bindRow then fills each cell from that row's
 * album items: a placeholder when an item has no metadata, and an empty cell past the end of a
 * short row. The paused flag, changed by pause and resume, goes to each later photo bind.
 * findPosition maps a sort key to a row and column.
 */
package com.dropbox.carousel.albums;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.AlbumRowAdapter;
import com.dropbox.carousel.model.CameraUploadTracker;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.carousel.widget.RecyclableFrameLayout;
import com.dropbox.carousel.widget.ThumbSize;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxAlbumItem;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPhotoItem;

import app.carousel.interaction.BitmapCanvasPool;
import app.carousel.interaction.GridLayoutHelper;
import app.carousel.interaction.ThumbnailBitmapPool;
import app.carousel.interaction.ThumbnailBitmaps;
import app.util.Preconditions;
import app.util.ViewUtils;

import java.util.ArrayList;

public class AlbumGridAdapter extends AlbumRowAdapter {

    /**
     * Only affects binds made after it changes; views already bound keep the value they were
     * given.
     */
    private boolean paused = false;

    private final int cellWidth;
    private final int gridPadding;
    private final ThumbnailView photoSource;
    private final SelectionModel selection;
    private final CameraUploadTracker photoCache;
    private final PhotoItemListener photoListener;

    public AlbumGridAdapter(Context context,
                            ThumbnailView photoSource,
                            SelectionModel selection,
                            CameraUploadTracker photoCache,
                            PhotoItemListener photoListener) {

        super(context);
        this.photoSource = photoSource;
        this.selection = selection;
        this.photoCache = photoCache;
        this.photoListener = photoListener;
        // Based on the screen's smaller dimension, so cell width does not change with orientation.
        this.cellWidth = ViewUtils.getScreenMinSize(context);
        this.gridPadding  = context.getResources().getDimensionPixelOffset(R.dimen.main_grid_view_padding);
    }

    @Override
    protected View createRowView(int position) {
        RecyclableFrameLayout cellGroup = new RecyclableFrameLayout(context);
        // Children are added in order 0 to 2, and bindRow depends on getChildAt(j) returning these
        // PhotoViews in that order.
        for (int j = 0; j < 3; ++j) {
            PhotoView photoView = new PhotoView(context, ThumbSize.SMALL, selection, photoCache);
            photoView.setDelegate(photoListener);
            photoView.setDepressable(true);
            cellGroup.addView(photoView);
            cellGroup.addRecyclable(photoView);
        }
        GridLayoutHelper.layoutGrid(cellGroup, cellWidth, gridPadding);
        return cellGroup;
    }

    @Override
    protected void bindRow(int position, View view) {
        // Before the fragment sets rows, views stay unbound.
        if (rows == null) {
            return;
        }
        FrameLayout cellGroup = (FrameLayout) view;
        ArrayList<DbxAlbumItem> rowPhotos;
        try {
            rowPhotos = rows.getPhotos(position);
        } catch (AuthException ae) {
            // An AuthException leaves the row showing whatever it was last bound to.
            return;
        } catch (DbxException le) {
            throw new RuntimeException(le);
        }
        for (int j = 0; j < 3; ++j) {
            PhotoView photoView = (PhotoView) cellGroup.getChildAt(j);
            // A short row fills its first cells and empties the rest; a row of 2 items leaves cell
            // 2 empty.
            if (j < rowPhotos.size()) {
                DbxAlbumItem photoSummary = rowPhotos.get(j);
                // An item with no metadata has nothing to load yet, so the cell shows a
                // placeholder.
                if (photoSummary.getMetadata() == null) {
                    photoView.setAsPlaceholder();
                }
                else {
                    DbxPhotoItem item = photoSummary.getMetadata();
                    // Uses the shared canvas and bitmap pools and the adapter's current paused
                    // flag.
                    photoView.bind(photoSource,
                            item,
                            BitmapCanvasPool.getInstance(),
                            ThumbnailBitmapPool.getSmallPool(),
                            ThumbnailBitmapPool.getLargePool(),
                            ThumbnailBitmaps.sharedOptions(),
                            0,
                            paused);
                }
            } else {
                photoView.setEmpty();
            }
        }
        // Bottom padding only, which puts the grid gap between rows.
        cellGroup.setPadding(0, 0, 0, gridPadding);
    }

    /**
     * Returns (row, column) for the key, for example (4, 2) when it is the third item of row 4.
     * The column is -1 if the row does not contain the key. It returns null when no rows are
     * loaded or an AuthException occurs.
     */
    public Pair<Integer, Integer> findPosition(String sortKey) {
        Preconditions.checkNotNull((Object) sortKey);
        Pair<Integer, Integer> rv = null;
        if (rows == null) {
            return null;
        }
        try {
            final int rowIndex = rows.getRowIndex(sortKey);
            final ArrayList<DbxAlbumItem> rowPhotos = rows.getPhotos(rowIndex);
            for (int i = 0; i < rowPhotos.size(); i++) {
                if (rowPhotos.get(i).getSortKey().equals(sortKey)) {
                    rv = new Pair<Integer, Integer>(rowIndex, i);
                    break;
                }
            }
            if (rv == null) {
                rv = new Pair<Integer, Integer>(rowIndex, -1);
            }
        } catch (AuthException ae) {
            // ignore
        } catch (DbxException le) {
            throw new RuntimeException(le);
        }
        return rv;
    }

    /**
     * pause and resume only set the flag; rows bind it on their next bind.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

}
