/*
 * Adapter that shows PhotoRow items, each as a frame holding one PhotoView per slot of its row
 * type, plus the static groupRows that chunks an ordered id list into rows. createItemView builds
 * a frame and its children once, and bindItem later fills slots from the row, blanks unused slots
 * and pads all but the last row. pause and resume set a flag passed to each later bind.
 * findPosition binary-searches the sorted rows to map a sort key to a row and slot.
 */
package com.dropbox.carousel.widget;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.carousel.interaction.BitmapCanvasPool;
import app.carousel.interaction.GridLayoutHelper;
import app.carousel.interaction.ThumbnailBitmapPool;
import app.carousel.interaction.ThumbnailBitmaps;
import app.util.Preconditions;
import app.util.ViewUtils;

import dalnoria.db1150200.crashreport.DebugLog;

import com.dropbox.carousel.base.ItemListAdapter;
import com.dropbox.carousel.model.CameraUploadTracker;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.CommonPhotoModelSnapshot;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.ItemSortKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoRowAdapter extends ItemListAdapter<PhotoRow> {

    private final static String TAG = PhotoRowAdapter.class.toString();

    private final Context context6;

    private final ThumbnailView photoSource;
    private final CameraUploadTracker photoCache;
    private final SelectionModel dataStore;

    private final PhotoItemListener delegate;
    private final RowBindListener rowCallback;

    /**
     * Starts as ViewUtils.getScreenMinSize for the context and is passed to the grid layout when a
     * frame is created.
     */
    private int spacing;
    /**
     * Used both as grid spacing and as bottom padding below each row except the last.
     */
    private final int rowSpacing;

    private final boolean depressable;

    /**
     * Passed to every PhotoView.bind; flipping it affects only binds made afterwards, not views
     * already bound.
     */
    private boolean paused = false;

    public PhotoRowAdapter(Context context,
                           ThumbnailView photoSource,
                           CameraUploadTracker photoCache,
                           SelectionModel dataStore,
                           PhotoItemListener delegate,
                           RowBindListener rowCallback,
                           int rowSpacing, boolean depressable) {
        super(context);
        this.context6 = context;
        this.photoSource = photoSource;
        this.photoCache = photoCache;
        this.dataStore = dataStore;
        this.delegate = delegate;
        this.rowCallback = rowCallback;
        this.spacing = ViewUtils.getScreenMinSize(context6);
        this.rowSpacing = rowSpacing;
        this.depressable = depressable;
    }

    /**
     * Only frames created after this call use the new spacing; frames already built keep their old
     * layout.
     */
    public void setSpacing(int spaceInPixels) {
        spacing = spaceInPixels;
    }

    @Override
    public int getViewTypeCount() {
        // One view type per PhotoRowType, so a recycled frame always has the same number of
        // children as the row bound into it.
        return PhotoRowType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        // items must be non-null; a null list fails this precondition instead of returning a type.
        Preconditions.checkNotNull(items, "We used to return -1 when mItems is null, but shouldn't be asked when we have no data, right?");
        // The ordinal is 0, 1 or 2, always inside the range given by getViewTypeCount.
        return ((PhotoRow)items.get(position)).getType().ordinal();
    }

    @Override
    public View createItemView(PhotoRow row, ViewGroup parent) {
        DebugLog.trace(TAG, "createView:" + row.getType());
        switch (row.getType()) {
            case PHOTO_ROW_SINGLE:
            case PHOTO_ROW_HALVES:
            case PHOTO_ROW_THIRDS:
                RecyclableFrameLayout layout = new RecyclableFrameLayout(context6);
                // Single-photo rows get full-width thumbnails; halves and thirds rows share the
                // small size.
                ThumbSize thumbSize = row.getType().equals(PhotoRowType.PHOTO_ROW_SINGLE) ? ThumbSize.FULL_WIDTH : ThumbSize.SMALL;
                // Creates one child per slot of the type, even if this row holds fewer photos;
                // bindItem blanks the spare ones.
                for (int i = 0; i < row.getType().getPhotosPerRow(); ++i) {
                    PhotoView child = new PhotoView(context6, thumbSize, dataStore, photoCache);
                    child.setDelegate(delegate);
                    child.setDepressable(depressable);

                    layout.addView(child);
                    layout.addRecyclable(child);
                }
                GridLayoutHelper.layoutGrid(layout, spacing, rowSpacing);
                layout.setClipToPadding(false);
                return layout;
            default:
                throw new RuntimeException("Invalid item type: " + row.getType().name());
        }
    }

    @Override
    public void bindItem(int position, PhotoRow row, View view) {
        switch (row.getType()) {
            case PHOTO_ROW_SINGLE:
            case PHOTO_ROW_HALVES:
            case PHOTO_ROW_THIRDS:
                FrameLayout layout = (FrameLayout) view;
                List data = row.getPhotos();
                for (int i = 0; i < row.getType().getPhotosPerRow(); ++i) {
                    PhotoView child = (PhotoView) layout.getChildAt(i);
                    // Slots past the row's photos are cleared; for example a thirds row holding 2
                    // photos leaves child 2 empty.
                    if (i < data.size()) {
                        child.bind(photoSource,
                                (DbxPhotoItem)data.get(i),
                                BitmapCanvasPool.getInstance(),
                                ThumbnailBitmapPool.getSmallPool(),
                                ThumbnailBitmapPool.getLargePool(),
                                ThumbnailBitmaps.sharedOptions(),
                                0,
                                paused);
                        // The row callback is optional and runs only for slots that received a
                        // photo.
                        if (rowCallback != null) {
                            rowCallback.onPhotoBound(child, row, i);
                        }
                    } else {
                        child.setEmpty();
                    }
                }

                // Padding is set in both branches because a recycled frame may still carry padding
                // from another position; only the last row gets none.
                if (position + 1 < getCount()) {
                    layout.setPadding(0, 0, 0, rowSpacing);
                } else {
                    layout.setPadding(0, 0, 0, 0);
                }
                break;
            default:
                throw new RuntimeException("Invalid item type: " + row.getType().name());
        }
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Chunks ids in input order into rows whose type depends only on the total count: 1 id gives a
     * single row, 2 give one halves row, 3 or more give thirds rows. Example: 7 ids give thirds
     * rows of 3, 3 and 1 photos. Every id must exist in the snapshot.
     */
    public static List groupRows(ArrayList photoIds, CommonPhotoModelSnapshot data) {
        int rowItems = photoIds.size();
        DbxPhotoItem photo;
        List rows = new ArrayList();
        PhotoRow currentRow = null;
        // Elements must be Long; the unchecked cast fails on anything else when the element is
        // read.
        for (Long photoId: (ArrayList<Long>) photoIds) {

            String groupSortKey;
            try {
                Preconditions.checkTrue(data.hasPhotoWithId(photoId), "photo with id must exist");
                photo = data.getPhotoById(photoId);
                groupSortKey = data.getSortKeyById(photoId).getGroupSortKey();
            } catch (AuthException e) {
                // An auth failure discards any rows already built and returns an empty list; other
                // Dropbox errors are rethrown unchecked.
                return new ArrayList();
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }

            // Every new row gets the type chosen from the total count, so all rows from one call
            // share a type.
            if (currentRow == null) {
                if (rowItems == 1) {
                    currentRow = new PhotoRow(PhotoRowType.PHOTO_ROW_SINGLE);
                } else if (rowItems == 2) {
                    currentRow = new PhotoRow(PhotoRowType.PHOTO_ROW_HALVES);
                } else {
                    currentRow = new PhotoRow(PhotoRowType.PHOTO_ROW_THIRDS);
                }
                currentRow.addPhoto(groupSortKey, photo);
            } else {
                currentRow.addPhoto(groupSortKey, photo);
                // A full row is emitted at once. The first photo of a row never triggers this
                // check, which only matters for single rows, and those arise only from one id and
                // are added after the loop.
                if (currentRow.getPhotos().size() >= currentRow.getType().getPhotosPerRow()) {
                    rows.add(currentRow);
                    currentRow = null;
                }
            }
        }
        // Emits the trailing partial row, or the lone single row; an empty id list yields no rows.
        if (currentRow != null) {
            rows.add(currentRow);
        }
        return rows;
    }

    /**
     * Returns a Pair of row index and slot index, or null when there are no items or the photo is
     * not found.
     */
    public Pair findPosition(ItemSortKey anchor) {
        if (items == null) {
            return null;
        }
        // binarySearch calls each PhotoRow's compareTo with the anchor, so items must be sorted by
        // first key and every row must be non-empty.
        int rowIndex = Collections.binarySearch(items, anchor);
        if (rowIndex < 0) {
            // A miss returns -(insertion point) - 1, so this gives insertion point minus 1, the
            // last row starting before the anchor. Example: -3 means insertion point 2, so row 1;
            // insertion point 0 gives -1 and null.
            rowIndex = -rowIndex - 2;
            if (rowIndex < 0) {
                return null;
            }
        }
        PhotoRow row = (PhotoRow)items.get(rowIndex);
        // Matches only the photo sort key within the chosen row; if no photo matches, the result
        // is null.
        for (int i = 0; i < row.getPhotos().size(); i++) {
            DbxPhotoItem item = (DbxPhotoItem)row.getPhotos().get(i);
            if (item.getSortKey().equals(anchor.getPhotoSortKey())) {
                return new Pair(rowIndex, i);
            }
        }
        return null;
    }
}
