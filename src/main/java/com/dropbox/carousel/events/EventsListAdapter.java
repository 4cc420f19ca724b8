/*
 * Turns the rows of an events view model into list item views: event header rows, and photo rows
 * that each hold three PhotoViews. createRowView builds an empty view whose structure depends only
 * on the row's type. bindRow fills it from the view model. getItemViewType groups collapsed and
 * uncollapsed variants, so a recycled view has the structure bindRow expects. New data must arrive
 * through swapData, which stores the snapshot that header binds use before handing the rows to the
 * base class. findPosition maps a sort key back to a row and photo index for scroll positioning.
 */
package com.dropbox.carousel.events;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import dalnoria.db1150200.crashreport.DebugLog;
import app.carousel.interaction.BitmapCanvasPool;
import app.carousel.interaction.GridLayoutHelper;
import app.carousel.interaction.ThumbnailBitmapPool;
import app.carousel.interaction.ThumbnailBitmaps;
import app.util.Preconditions;
import app.util.ViewUtils;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.EventsRowAdapter;
import com.dropbox.carousel.model.CameraUploadTracker;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.carousel.widget.RecyclableFrameLayout;
import com.dropbox.carousel.widget.ThumbSize;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxEventInfo;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxLvItemType;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.EventsModelSnapshot;
import com.dropbox.sync.android.EventsRowBasedVM;
import com.dropbox.sync.android.ItemSortKey;

import java.util.List;

public class EventsListAdapter extends EventsRowAdapter {

    private static final String TAG = EventsListAdapter.class.toString();

    /**
     * Measured once in the constructor and passed to every GridLayoutHelper layout call.
     */
    private final int horizontalPadding;
    /**
     * Used twice: as grid spacing in GridLayoutHelper, and as the bottom padding between
     * consecutive photo rows.
     */
    private final int rowPadding;
    private final ThumbnailView photoSource;
    private final DbxCollectionsManager collectionsManager;
    private final PhotoItemListener photoViewDelegate;
    private final EventInfoCallback headerDelegate;

    /**
     * Handed to every PhotoView that createRowView builds, together with headerModel.
     */
    private CameraUploadTracker photoSelection;
    private SelectionModel headerModel;

    /**
     * Read only when a photo row is bound, so a change reaches only rows bound afterwards, not
     * views already on screen.
     */
    private boolean paused = false;
    /**
     * Passed to every header bind. Only swapData sets it.
     */
    private EventsModelSnapshot snapshot;

    public EventsListAdapter(Context context, DbxCollectionsManager collectionsManager, ThumbnailView photoSource,
            CameraUploadTracker photoSelection, SelectionModel headerModel, PhotoItemListener photoViewDelegate, EventInfoCallback headerDelegate) {
        super(context);

        this.collectionsManager = collectionsManager;
        this.photoSource = photoSource;
        this.photoSelection = photoSelection;
        this.headerModel = headerModel;
        this.photoViewDelegate = photoViewDelegate;
        this.headerDelegate = headerDelegate;
        horizontalPadding = ViewUtils.getScreenMinSize(context);
        rowPadding = context.getResources().getDimensionPixelSize(R.dimen.main_grid_view_padding);
    }

    /**
     * Reserves one view type per DbxLvItemType constant, which covers every ordinal that
     * getItemViewType returns.
     */
    @Override
    public int getViewTypeCount() {
        return DbxLvItemType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        Preconditions.checkNotNull(rows, "Shouldn't be asked when we have no data");
        try {
            DbxLvItemType itemType = rows.getType(position);
            // Collapsed variants share the view type of their base type because createRowView
            // builds identical holders for both; only binding differs.
            switch (itemType) {
                case HEADER:
                    return DbxLvItemType.HEADER.ordinal();
                case PHOTOS:
                case PHOTOS_COLLAPSED:
                    return DbxLvItemType.PHOTOS.ordinal();
                case PHOTOS_ENLARGED:
                case PHOTOS_ENLARGED_COLLAPSED:
                    return DbxLvItemType.PHOTOS_ENLARGED.ordinal();
                default:
                    throw new IllegalStateException("Unexpected type: " + itemType);
            }
        } catch (AuthException e) {
            // -1 is AdapterView.ITEM_VIEW_TYPE_IGNORE, so the list does not recycle the
            // placeholder that createRowView returns for the same auth failure.
            return -1;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds an unbound holder; photos and header data are attached later by bindRow.
     */
    @Override
    public View createRowView(int position) {
        DbxLvItemType itemType;
        try {
            itemType = rows.getType(position);
        } catch (AuthException e) {
            // A bare View lets the list keep laying out when the view model can't be read because
            // of an AuthException.
            return new View(context); // placeholder view
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        DebugLog.trace(TAG, "createView:" + itemType);
        switch (itemType) {
            case HEADER:
                return createHeaderView();

            case PHOTOS:
            case PHOTOS_COLLAPSED:
            case PHOTOS_ENLARGED:
            case PHOTOS_ENLARGED_COLLAPSED:
                boolean isEnlargedType = (itemType == DbxLvItemType.PHOTOS_ENLARGED ||
                        itemType == DbxLvItemType.PHOTOS_ENLARGED_COLLAPSED);

                RecyclableFrameLayout holder = new RecyclableFrameLayout(context);
                // Exactly three PhotoViews are created. bindPhotosRow and moveEnlargedPhotoTo
                // index children 0 to 2 and rely on this count.
                for (int i = 0; i < 3; i++) {
                    ThumbSize size;
                    if (isEnlargedType && i == 0) {
                        // the first child is the enlarged one
                        size = ThumbSize.GRID_VIEW_ENLARGED;
                    } else {
                        size = ThumbSize.SMALL;
                    }
                    PhotoView view = new PhotoView(context, size, headerModel, photoSelection);
                    view.setDelegate(photoViewDelegate);
                    view.setDepressable(true);
                    holder.addView(view);
                    holder.addRecyclable(view);
                }
                // Plain rows are laid out once here because their grid does not change. Enlarged
                // rows are laid out in bindPhotosRow, after the enlarged view has been moved to
                // its slot.
                if (!isEnlargedType) {
                    GridLayoutHelper.layoutGrid(holder, horizontalPadding, rowPadding);
                }
                // Children may draw into the holder's padding area, including the bottom padding
                // that bindPhotosRow adds.
                holder.setClipToPadding(false);
                return holder;

            default:
                throw new RuntimeException("Invalid item type: " + itemType.toString());
        }
    }

    /**
     * Gives the header full list width and a fixed event_header_height. AbsListView.LayoutParams
     * is the params type a list expects on its child views.
     */
    private View createHeaderView() {
        EventHeaderView headerView = new EventHeaderView(context);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.event_header_height));
        headerView.setLayoutParams(params);
        headerView.setDelegate(headerDelegate);
        return headerView;
    }

    /**
     * Reads the row's type again and dispatches on it. An AuthException leaves the view unbound,
     * as it was.
     */
    @Override
    public void bindRow(int position, View view) {
        DbxLvItemType itemType;
        try {
            itemType = rows.getType(position);

            switch (itemType) {
                case HEADER:
                    bindHeaderRow(snapshot, position, view);
                    break;
                case PHOTOS:
                case PHOTOS_COLLAPSED:
                case PHOTOS_ENLARGED:
                case PHOTOS_ENLARGED_COLLAPSED:
                    bindPhotosRow(position, view, itemType);
                    break;
                default:
                    throw new RuntimeException("Invalid item type: " + itemType.toString());
            }
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Binds by child index: child i shows photo i, and children past the photo count are set
     * empty.
     */
    private void bindPhotosRow(int position, View view, DbxLvItemType itemType) throws AuthException {
        FrameLayout holder = (FrameLayout) view;
        List<DbxPhotoItem> photos = rows.getPhotos(position);
        int index = rows.getEnlargedPhotoIndex(position);
        boolean hidedIndex = (itemType == DbxLvItemType.PHOTOS_COLLAPSED || itemType == DbxLvItemType.PHOTOS_ENLARGED_COLLAPSED);
        boolean enlargedIndex = itemType == DbxLvItemType.PHOTOS_ENLARGED || itemType == DbxLvItemType.PHOTOS_ENLARGED_COLLAPSED;
        // The move must come before binding. Binding goes by child index, so moving afterwards
        // would leave the enlarged view showing a photo other than the one at index.
        if (enlargedIndex) moveEnlargedPhotoTo(holder, index);
        for (int i = 0; i < 3; i++) {
            PhotoView view1 = (PhotoView) holder.getChildAt(i);
            if (i < photos.size()) {
                DbxPhotoItem photo = photos.get(i);
                // only the last photo of a collapsed row shows the hidden count
                int numHidden = (!hidedIndex || i + 1 != 3) ? 0 : rows.calculateNumHidden(position);
                // Every view draws on the same shared bitmap pools and decode options, and the
                // current paused flag is passed with each bind.
                view1.bind(photoSource, photo, BitmapCanvasPool.getInstance(), ThumbnailBitmapPool.getSmallPool(),
                        ThumbnailBitmapPool.getLargePool(), ThumbnailBitmaps.sharedOptions(), numHidden, paused);
            } else {
                view1.setEmpty();
            }
        }
        if (enlargedIndex) {
            // True when the enlarged photo sits in slot 0 or 1, false for any other index.
            boolean atTop = index == 0 || index == 1;
            GridLayoutHelper.layoutEnlargedRow(holder, horizontalPadding, rowPadding, atTop);
        }
        // Bottom padding is added only when another photo row follows. The last row, and a row
        // followed by a header, get none.
        boolean nextIsPhotos = false;
        if (position + 1 < getCount()) {
            DbxLvItemType nextItemType = rows.getType(position + 1);
            nextIsPhotos = (nextItemType == DbxLvItemType.PHOTOS || nextItemType == DbxLvItemType.PHOTOS_COLLAPSED
                    || nextItemType == DbxLvItemType.PHOTOS_ENLARGED
                    || nextItemType == DbxLvItemType.PHOTOS_ENLARGED_COLLAPSED);
        }
        if (nextIsPhotos) {
            holder.setPadding(0, 0, 0, rowPadding);
        } else {
            holder.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * The snapshot comes from bindRow, so it is the one stored by the last swapData. It is paired
     * with the event's header data read from the rows.
     */
    private void bindHeaderRow(EventsModelSnapshot snapshot, int position, View view) {
        DbxEventInfo event = rows.getEvent(position);
        EventHeaderView header = (EventHeaderView) view;
        header.bind(snapshot, event, rows.getEventHeader(event.getId()), headerModel);
    }

    /**
     * The snapshot is stored before the view model reaches the base class, so any bind caused by
     * the new rows reads the matching snapshot.
     */
    public void swapData(EventsModelSnapshot snapshot, EventsRowBasedVM adapter) {
        this.snapshot = snapshot;
        super.setRows(adapter);
    }

    @Override
    public void setRows(EventsRowBasedVM vm) {
        // rows must be swapped through swapData so the snapshot is updated too
        throw new RuntimeException("call swapData not swapRowBasedVM");
    }

    /**
     * Sets the flag that bindPhotosRow passes to each PhotoView; resumeScrolling clears it.
     */
    public void pauseScrolling() {
        paused = true;
    }

    public void resumeScrolling() {
        paused = false;
    }

    /**
     * Finds the row and photo index for a sort key.
     * <p>
     * A key for a header row gives index 0. If the row is found but the photo is not in it, the index is -1. If no
     * row has the key, the row where it would be inserted (at most the last row) is returned with index -1. Returns
     * null if the rows can't be read.
     */
    public Pair<Integer, Integer> findPosition(ItemSortKey sortKey) {
        Preconditions.checkNotNull(sortKey);
        Preconditions.checkNotNull(rows);
        Pair<Integer, Integer> position;
        try {
            // A missing key comes back as -(insertion point) - 1, the same encoding
            // Arrays.binarySearch uses.
            int index = rows.getRowIndex(sortKey);
            if (index < 0) {
                // Example: index -5 gives insertion point 4, which is clamped to row 2 when there
                // are 3 rows. With no rows at all the result is row -1.
                int newIndex = Math.min(-index - 1, rows.getCount() - 1);
                position = new Pair<Integer, Integer>(newIndex, -1); // decode the insertion point
            } else if (sortKey.getPhotoSortKey().equals("")) {
                // key is for a header row
                position = new Pair<Integer, Integer>(index, 0);
            } else {
                // Full keys are compared, not photo keys alone. Each candidate is rebuilt from the
                // row's event key and the photo's key, and the first match wins.
                DbxEventInfo event = rows.getEvent(index);
                List<DbxPhotoItem> photos = rows.getPhotos(index);
                int offset = -1;
                for (int i = 0; i < photos.size(); i++) {
                    DbxPhotoItem item = photos.get(i);
                    ItemSortKey testKey = new ItemSortKey(event.getSortKey(), item.getSortKey());
                    if (testKey.equals(sortKey)) {
                        offset = i;
                        break;
                    }
                }
                position = new Pair<Integer, Integer>(index, offset);
            }
        } catch (AuthException e) {
            position = null;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return position;
    }

    /**
     * Relies on enlarged rows having their own view type, so the holder here was built by
     * createRowView with one GRID_VIEW_ENLARGED child. Example: enlarged view at child 0 and index
     * 2. Removing child 0 leaves [a, b]; adding at 2 gives [a, b, enlarged].
     */
    private void moveEnlargedPhotoTo(FrameLayout holder, int index) {
        // find the index of the view with the enlarged photo
        int originalIndex = -1;
        for (int i = 0; i < 3; i++) {
            PhotoView view1 = (PhotoView) holder.getChildAt(i);
            if (view1.getSize() == ThumbSize.GRID_VIEW_ENLARGED) {
                originalIndex = i;
                break;
            }
        }
        Preconditions.checkTrue(originalIndex != -1, "must have an enlarged photo view");
        if (originalIndex != index) {
            // move the existing view instead of creating a new one
            View enlargedPhoto = holder.getChildAt(originalIndex);
            holder.removeViewAt(originalIndex);
            holder.addView(enlargedPhoto, index);
        }
    }
}
