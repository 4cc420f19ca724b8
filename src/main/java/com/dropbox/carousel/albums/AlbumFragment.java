/*
 * Shows one album's items in a grid and handles album-level actions: adding photos, renaming,
 * deleting, and removing or sharing a multi-selection. Setup follows an order: onPreCreate starts
 * the upload tracker and loads any pending addition from the arguments, createView inflates the
 * grid and wires its listeners, and onPostCreate builds the thumbnail model and an adapter that
 * needs both earlier results. Each snapshot update, once the cache has loaded, replaces the
 * adapter rows and then adds any pending photo ids to the album, posting a summary toast. Small
 * helper classes reach back into the package-visible adapter, listener and actionListener fields.
 */
package com.dropbox.carousel.albums;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dropbox.carousel.R;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.events.EventsActivity;
import com.dropbox.carousel.model.CameraUploadTracker;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.SelectionObserver;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.carousel.widget.RangeListener;
import com.dropbox.carousel.widget.SelectionFragmentHelper;
import com.dropbox.carousel.widget.SelectionMenuAction;
import com.dropbox.sync.android.AlbumItemsSnapshot;
import com.dropbox.sync.android.AlbumListSnapshot;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxAlbumItem;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.ItemSortKey;

import dalnoria.db1150200.analytics.AlbumAddPhotosEvent;
import dalnoria.db1150200.analytics.AlbumDeleteEvent;
import dalnoria.db1150200.analytics.AlbumRenameEvent;
import app.util.Preconditions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public class AlbumFragment extends BaseUserFragment implements AlbumNameListener {

    /**
     * Class.toString() is used, so the tag is the full class name preceded by "class ".
     */
    public static final String TAG = AlbumFragment.class.toString();

    private static final String ARG_ALBUM_LUID = "ARG_ALBUM_LUID";
    private static final String ARG_PHOTO_LUIDS_TO_ADD = "ARG_PHOTO_LUIDS_TO_ADD";
    /**
     * The counts are stored with putSerializable, which boxes them as Integer, and onPreCreate
     * reads them back with getInt.
     */
    private static final String ARG_NUM_IMAGES_TO_ADD = "ARG_NUM_IMAGES_TO_ADD";
    private static final String ARG_NUM_VIDEOS_TO_ADD = "ARG_NUM_VIDEOS_TO_ADD";

    /**
     * Bound to the looper of the thread that constructs the fragment; addPendingItems posts the
     * result toast through it so the toast runs after the current snapshot callback.
     */
    private final Handler handler = new Handler();
    /**
     * These helpers are created once per fragment and read the fragment's adapter, listener and
     * actionListener when they fire, so those fields can be set after construction.
     */
    private final PhotoItemListener photoListener = new AlbumPhotoListener(this);
    private final AbsListView.OnScrollListener scrollListener = new AlbumScrollListener(this);
    private final RangeListener rowsVisibleListener = new AlbumRowsVisibleListener(this);
    private final SelectionMenuAction removeAction =
            new RemoveAlbumItemsAction(this, R.id.album_remove);

    private final SelectionMenuAction shareAction =
            new ShareAlbumItemsAction(this, R.id.album_share);

    /**
     * Taken from the AlbumActivity in onPostCreate and shared with the adapter and the selection
     * menu helper.
     */
    private SelectionModel selection;
    private AlbumGridListView gridView;
    /**
     * Package-visible so the scroll listener can resume it and the photo listener and menu actions
     * can reach listener and actionListener; each may still be null.
     */
    AlbumGridAdapter adapter;
    AlbumPhotoGridListener listener;
    SelectionObserver actionListener;

    /**
     * Thumbnail model for this album; updateSortKeyRange moves its viewport as rows scroll into
     * view.
     */
    private ThumbnailView itemsModel;
    /**
     * Started in onPreCreate and stopped in onFragmentDestroy; the adapter receives it as its
     * photo cache.
     */
    private CameraUploadTracker albumModel;
    private DbxCollectionsManager collectionsManager;
    /**
     * A null list means nothing is waiting; addPendingItems sets it back to null after a single
     * attempt.
     */
    private ArrayList<Long> pendingPhotoLuids;
    /**
     * The image and video counts of the pending selection; they only choose the toast wording and
     * never limit what is added.
     */
    private int pendingPhotoCount;
    private int pendingVideoCount;

    /**
     * Get the sort keys of the visible rows in the grid view, and update the thumbnail view
     * data model to fetch the album data in that range.
     */
    final void updateSortKeyRange() {
        // Both keys come from the grid's visible rows; the code expects them to be both null,
        // meaning no rows are visible, or both set.
        final String firstSortKey = gridView.getFirstRowSortKey();
        final String lastSortKey = gridView.getLastRowSortKey();
        if (firstSortKey == null && lastSortKey == null) {
            // With no visible rows, both ends of the viewport are set to MAX_KEY.
            itemsModel.setViewport(ItemSortKey.MAX_KEY, ItemSortKey.MAX_KEY);
        } else if (firstSortKey != null && lastSortKey != null) {
            // Each row key becomes an ItemSortKey bound whose second argument is empty.
            itemsModel.setViewport(new ItemSortKey(firstSortKey, ""), new ItemSortKey(lastSortKey, ""));
        } else {
            // Only one key being null breaks the invariant and fails the precondition.
            Preconditions.fail("If one of the sort keys is null, so must be the other!");
        }
    }

    /**
     * Packs the album id and the pending addition into the arguments. photoLuidsToAdd may be null,
     * and then addPendingItems has nothing to do.
     */
    public static AlbumFragment newInstance(long albumLuid, ArrayList<Long> photoLuidsToAdd,
                                            int numImagesToAdd, int numVideosToAdd) {
        Bundle args = new Bundle();
        args.putLong(ARG_ALBUM_LUID, albumLuid);
        args.putSerializable(ARG_PHOTO_LUIDS_TO_ADD, photoLuidsToAdd);
        args.putSerializable(ARG_NUM_IMAGES_TO_ADD, numImagesToAdd);
        args.putSerializable(ARG_NUM_VIDEOS_TO_ADD, numVideosToAdd);

        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The cast means the fragment can only be hosted by an AlbumActivity; the selection model
        // and collections manager come from that activity.
        final AlbumActivity activity = (AlbumActivity) getActivity();
        Preconditions.checkNotNull(activity);
        selection = activity.getSelectionModel();
        itemsModel = ThumbnailView.forAlbum(getAlbumLuid(), activity.getCollectionsManager());
        // Needs albumModel from onPreCreate and gridView from createView, so both must already
        // have run.
        adapter = new AlbumGridAdapter(activity, itemsModel, selection, albumModel, photoListener);
        gridView.setAdapter(adapter);
        setHasOptionsMenu(true);
        // Passes the selection model, the selection-mode menu and the remove and share actions to
        // the helper; the actions forward to actionListener.
        SelectionFragmentHelper.attach(this,
                selection,
                R.menu.album_grid_selection_mode,
                Arrays.asList(removeAction, shareAction));
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        UserSession account = getAccount();
        // The fragment can't work without a signed-in account, so a missing one fails the
        // precondition.
        Preconditions.checkNotNull(account);
        collectionsManager = account.getCollectionsManager();
        albumModel = new CameraUploadTracker(collectionsManager);
        albumModel.start();
        // Loads the pending addition from the arguments; handleActivityResult can replace it later
        // with a fresh picker result.
        setPendingAddition((ArrayList<Long>) getArguments().getSerializable(ARG_PHOTO_LUIDS_TO_ADD),
                           getArguments().getInt(ARG_NUM_IMAGES_TO_ADD),
                           getArguments().getInt(ARG_NUM_VIDEOS_TO_ADD));
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.album_screen, container, false);
        gridView = (AlbumGridListView) view.findViewById(R.id.album_items);
        // The scroll listener resumes the paused adapter, and the rows-visible listener keeps the
        // thumbnail viewport in step with the visible rows.
        gridView.setOnScrollListener(scrollListener);
        gridView.setNewRowsVisibleListener(rowsVisibleListener);
        final View emptyView = view.findViewById(R.id.album_empty_view);
        gridView.setEmptyView(emptyView);
        // The empty view carries its own add button, so an empty album can still open the picker.
        view.findViewById(R.id.album_empty_add_items_button)
                .setOnClickListener(new AddItemsClickListener(this));
        return view;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        // Balances the start() in onPreCreate.
        albumModel.stop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Inflates through the activity's menu inflater, not the one passed in.
        getActivity().getMenuInflater().inflate(R.menu.album_grid, menu);
        // Needs the adapter from onPostCreate. With no rows the select-all entry is hidden;
        // onSnapshotUpdated invalidates the menu, so it returns once rows load.
        if (adapter.getCount() == 0) {
            menu.removeItem(R.id.album_enter_selection_mode);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports false when the fragment is detached or the item is not one of these, so other
        // handlers can take it.
        boolean handled = true;
        final CarouselBaseUserActivity activity = (CarouselBaseUserActivity) getActivity();
        if (activity == null) {
            handled = false;
        } else {
            switch (item.getItemId()) {
                case R.id.album_add_photos:
                    openAddPhotos(activity);
                    break;
                case R.id.album_rename:
                    // The dialog is filled with the current name and given this fragment as its
                    // AlbumNameListener, which leads to onNameChosen.
                    ChooseAlbumNameDialog.newInstance(getAlbumName(),
                            R.string.album_rename_dialog_title,
                            R.string.album_rename_dialog_confirm_button,
                            this).showTagged(getFragmentManager());
                    break;
                case R.id.album_delete:
                    DeleteAlbumDialog.newInstance(this).showTagged(getFragmentManager());
                    break;
                case R.id.album_enter_selection_mode:
                    // Enters multi-select every time but selects all only when the total is at
                    // most 500. With 501 items, selectAll is skipped.
                    selection.enterMultiSelect();
                    if (selection.totalCount() <= 500) {
                        selection.selectAll();
                    }
                    break;
                default:
                    handled = false;
                    break;
            }
        }
        return handled;
    }

    /**
     * Reads the name from the latest album-list snapshot. It returns an empty string when the id
     * is missing or an AuthException occurs, and rethrows any other DbxException as unchecked.
     */
    private String getAlbumName() {
        try {
            AlbumListSnapshot albumList =
                    collectionsManager.getModels().getAlbumsModel().getLatestAlbumListSnapshot();
            if (albumList.hasId(getAlbumLuid())) {
                return albumList.getAlbumById(getAlbumLuid()).getName();
            }
        } catch (AuthException ae) {
            // ignore
        } catch (DbxException le) {
            throw new RuntimeException(le);
        }
        return "";
    }

    void openAddPhotos(CarouselBaseUserActivity activity) {
        // Request code 0 must match the check in handleActivityResult; the picker's result arrives
        // there.
        startActivityForResult(EventsActivity.createIntentWithSelection(activity, null), 0);
    }

    private long getAlbumLuid() {
        // Every call rereads the id from the arguments and fails if newInstance did not set it.
        Preconditions.checkTrue(getArguments().containsKey(ARG_ALBUM_LUID));
        return getArguments().getLong(ARG_ALBUM_LUID);
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and other request codes are ignored, so any existing pending addition
        // stays as it is.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            final Serializable selectedIdsMaybe =
                data.getSerializableExtra("EXTRA_SELECTED_PHOTO_IDS");
            // A missing count defaults to 0; if both counts end up 0, addPendingItems throws when
            // it picks the toast.
            int numImages = data.getIntExtra("EXTRA_NUM_SELECTED_IMAGES", 0);
            int numVideos = data.getIntExtra("EXTRA_NUM_SELECTED_VIDEOS", 0);
            // A missing ids extra is null and fails this check as well.
            Preconditions.checkTrue(selectedIdsMaybe instanceof ArrayList<?>);
            final ArrayList<Long> selectedIds = (ArrayList<Long>) selectedIdsMaybe;
            // Only records the selection; the album is changed when the next snapshot update calls
            // addPendingItems.
            setPendingAddition(selectedIds, numImages, numVideos);
        }
    }

    // Fired by the dialog listener callback from the rename dialog
    @Override
    public void onNameChosen(String name) {
        Preconditions.checkNotNull(collectionsManager);
        try {
            // The analytics event is submitted first, so an AuthException from it skips the rename
            // without any message.
            new AlbumRenameEvent().submit(getSyncContext());
            collectionsManager.getModels().getAlbumsModel().albumRename(getAlbumLuid(), name);
        } catch (AuthException ae) {
            // ignore
        } catch (DbxException le) {
            throw new RuntimeException(le);
        }
    }

    // Fired by the dialog listener callback from the delete dialog
    public void deleteAlbum() {
        Preconditions.checkNotNull(collectionsManager);
        try {
            new AlbumDeleteEvent().submit(getSyncContext());
            // If an AuthException skips the delete, the activity below still finishes.
            collectionsManager.getModels().getAlbumsModel().albumDelete(getAlbumLuid());
        } catch (AuthException ae) {
            // ignore
        } catch (DbxException le) {
            throw new RuntimeException(le);
        }
        // Finishes the host activity, because the album it showed has been deleted.
        final Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Read by AlbumPhotoListener on each event, so it can be set or replaced at any time.
     */
    public void setListener(AlbumPhotoGridListener listener) {
        this.listener = listener;
    }
    public void setActionListener(SelectionObserver observer) { this.actionListener = observer; }
    public AlbumGridAdapter getAdapter() { return adapter; }
    public AlbumGridListView getGridView() { return gridView; }

    @Override
    public void onStart() {
        super.onStart();
        // Later row binds pass paused=true until AlbumScrollListener calls resume when scrolling
        // starts; views already bound keep their old flag.
        adapter.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Calls refreshTrackedViews on the grid each time the fragment stops.
        gridView.refreshTrackedViews();
    }

    /*
     * Called when the synchronization service updates an observable snapshot this fragment is bound
     * to. Those snapshots might be empty and not loaded yet when the fragment first starts up.
     */
    public void onSnapshotUpdated(AlbumItemsResult somethingChanged) {
        try {
            // Updates that arrive before the cache load completes are skipped and leave the grid
            // as it was.
            if (somethingChanged.items.getCompletedCacheLoad()) {
                adapter.setRows(somethingChanged.rowVm);
                // Runs after setRows so the pending addition checks the loaded snapshot.
                addPendingItems(somethingChanged.items);
                // Lets onCreateOptionsMenu check the row count again and show or hide the
                // select-all entry.
                getActivity().invalidateOptionsMenu();
            }
        } catch (AuthException ae) {
            // ignore
        } catch (DbxException le) {
            throw new RuntimeException(le);
        }
    }

    /*
     * This fragment is given a list of ids to add to this album once the initial load of the
     * album contents has finished. A toast describing the result is displayed upon load.
     */
    public void setPendingAddition(ArrayList<Long> pendingPhotoLuids,
                                   int pendingPhotoCount,
                                   int pendingVideoCount) {
        // Replaces any earlier pending list instead of merging with it.
        this.pendingPhotoLuids = pendingPhotoLuids;
        this.pendingPhotoCount = pendingPhotoCount;
        this.pendingVideoCount = pendingVideoCount;
    }

    private void addPendingItems(AlbumItemsSnapshot latestALItemList) {
        Preconditions.checkNotNull(collectionsManager);
        final boolean completedCacheLoad;
        final ArrayList<DbxAlbumItem> albumItems;
        try {
            // On AuthException it returns before touching the pending list, so the next update
            // tries again.
            completedCacheLoad = latestALItemList.getCompletedCacheLoad();
            albumItems = latestALItemList.getItemsList();
        } catch (AuthException ae) {
            return;
        } catch (DbxException le) {
            throw new RuntimeException(le);
        }
        // pendingPhotoLuids is cleared at the end, so each pending list is handled once even when
        // updates repeat.
        if (completedCacheLoad && pendingPhotoLuids != null) {
            final HashSet<Long> albumLuids = new HashSet<Long>();
            for (DbxAlbumItem item : albumItems) {
                albumLuids.add(item.getLuid());
            }
            // Counts pending ids not already in the album; an id listed twice counts twice. For
            // album {1,2} and pending [2,3,4], numToAdd is 2.
            int numToAdd = 0;
            for (Long luid : pendingPhotoLuids) {
                if (!albumLuids.contains(luid)) {
                    ++numToAdd;
                }
            }

            final String toastMessage;
            // Every pending id is already present, so an "already in album" message is chosen from
            // whichever counts are non-zero; if both are zero it throws.
            if (numToAdd == 0) {
                if (pendingPhotoCount > 0 && pendingVideoCount > 0) {
                    toastMessage = getResources().getString(
                        R.string.album_add_already_in_album_photos_and_videos);
                } else if (pendingPhotoCount > 0) {
                    toastMessage = getResources().getQuantityString(
                        R.plurals.album_add_already_in_album_photos, pendingPhotoCount);
                } else if (pendingVideoCount > 0) {
                    toastMessage = getResources().getQuantityString(
                        R.plurals.album_add_already_in_album_videos, pendingVideoCount);
                } else {
                    throw new RuntimeException("Cannot add empty selection to an album");
                }
            } else {
                if (pendingPhotoCount > 0 && pendingVideoCount > 0) {
                    // Mixed selections report the total selected, not numToAdd. For 2 images and 1
                    // video it reports 3, even if one was already present.
                    int numSelected = pendingPhotoCount + pendingVideoCount;
                    toastMessage = getResources().getQuantityString(
                        R.plurals.album_add_successfully_added_photos_and_videos,
                        numSelected, numSelected
                    );
                } else if (pendingPhotoCount > 0) {
                    toastMessage = getResources().getQuantityString(
                        R.plurals.album_add_successfully_added_photos, pendingPhotoCount,
                        pendingPhotoCount);
                } else if (pendingVideoCount > 0) {
                    toastMessage = getResources().getQuantityString(
                        R.plurals.album_add_successfully_added_videos, pendingVideoCount,
                        pendingVideoCount);
                } else {
                    throw new RuntimeException("Cannot add empty selection to an album");
                }
            }

            // Posted rather than shown now; ShowToastRunnable skips the toast if the fragment has
            // lost its activity by then.
            handler.post(new ShowToastRunnable(this, toastMessage));

            try {
                // Analytics records both the selected count and the newly added count.
                // albumAddItems then receives the whole pending list, including ids already in the
                // album.
                new AlbumAddPhotosEvent()
                    .setNumPhotosSelected(pendingPhotoLuids.size())
                    .setNumPhotosAdded(numToAdd)
                    .submit(getSyncContext());
                collectionsManager.getModels().getAlbumsModel().albumAddItems(getAlbumLuid(),
                        pendingPhotoLuids);
            } catch (AuthException ae) {
                // ignore
            } catch (DbxException le) {
                throw new RuntimeException(le);
            }
            // Cleared even when an AuthException skipped the add, so the add is not retried.
            pendingPhotoLuids = null;
        }
    }

    /**
     * Returns true only when selection mode was active and has been left, so a caller can tell
     * whether the event was used.
     */
    public boolean exitSelectionMode() {
        if (selection != null && selection.isInSelectionMode()) {
            selection.exitSelectionMode();
            return true;
        }
        return false;
    }

}
