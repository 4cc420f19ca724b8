/*
 * Sets up and feeds the room's photo grid across the fragment lifecycle. onPreCreate picks the
 * room id from saved state or arguments and builds the grid's ThumbnailView; onResume2, called
 * from view creation, resume and setQuery, queues adapter setup and then RoomGallerySetup for when
 * the view exists. setRoomData stores each load and tells the selection source, and the lightbox's
 * lookups turn a photo id into a grid row and column through the latest snapshot. The package
 * helper classes are each handed this fragment.
 */
package com.dropbox.carousel.rooms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.model.CameraUploadTracker;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.model.ThumbnailViewListener;
import com.dropbox.carousel.widget.PhotoGridListView;
import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.carousel.widget.PhotoRowAdapter;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.carousel.widget.RowBindListener;
import com.dropbox.sync.android.DbxCollectionsManager;

/**
 * The room's photos page (page 0 of RoomActivity's pager): every photo of the room by date, in
 * rows of three. A tap opens the photo (callbacks4), a long press selects it in the shared
 * selection (sharedAlbum); photos of posts still sending are dimmed.
 */
public class RoomGalleryFragment extends BaseUserFragment implements RoomPage {
    /**
     * The argument key; the SIS_ keys hold state kept across recreation.
     */
    private static final String ARG_ROOM_ID = "ARG_ROOM_ID";
    private static final String SIS_ROOM_ID = "SIS_ROOM_ID";
    private static final String SIS_SCROLL_POSITION = "SIS_SCROLL_POSITION";
    private static final String SIS_HANDLED_FIRST_LOAD = "SIS_HANDLED_FIRST_LOAD";

    String roomId;
    ThumbnailView roomModel;
    DbxCollectionsManager collectionsManager;
    CameraUploadTracker albumModel;
    SelectionModel sharedAlbum;
    final PhotoItemListener photoCache = new RoomPhotoClickListener(this);
    final RowBindListener dataStore = new RoomPhotoAlphaUpdater(this);
    final ThumbnailViewListener dataListener = new RoomPostSelectionSource(this);
    RoomLightboxListener callbacks4;
    PhotoRowAdapter adapter;
    PhotoGridListView listView;
    private View emptyView;
    RoomData roomState;
    /**
     * -1 means no saved scroll position; restoring uses the same default.
     */
    float scrollPosition = -1;
    boolean handledFirstLoad = false;

    public static RoomGalleryFragment newInstance() {
        RoomGalleryFragment f = new RoomGalleryFragment();
        // An empty arguments bundle leaves roomId null, so no grid model is built and onResume2
        // does nothing until a room is set.
        f.setArguments(new Bundle());
        return f;
    }

    public static RoomGalleryFragment newInstanceForRoom(String roomId) {
        Bundle args = new Bundle();
        args.putString(ARG_ROOM_ID, roomId);
        RoomGalleryFragment f = new RoomGalleryFragment();
        f.setArguments(args);
        return f;
    }

    public void setCallbacks(RoomLightboxListener callbacks) {
        callbacks4 = callbacks;
    }

    public void setSharedAlbum(SelectionModel selection) {
        sharedAlbum = selection;
    }

    @Override
    public void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        collectionsManager = getCollectionsManager();
        albumModel = new CameraUploadTracker(collectionsManager);
        // Started here and stopped in onDestroyFragmentView.
        albumModel.start();
        if (savedInstanceState != null) {
            roomId = savedInstanceState.getString(SIS_ROOM_ID);
            scrollPosition = savedInstanceState.getFloat(SIS_SCROLL_POSITION, -1);
            handledFirstLoad = savedInstanceState.getBoolean(SIS_HANDLED_FIRST_LOAD);
        }
        // A saved room id wins; the argument is read only when no saved id exists.
        if (roomId == null) {
            roomId = getArguments().getString(ARG_ROOM_ID);
        }
        // Without a room id roomModel stays null, which is what onResume2 checks before queueing
        // setup.
        if (roomId != null) {
            roomModel = ThumbnailView.forGridOfRoom(roomId, collectionsManager);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.room_gallery_screen, container, false);
        listView = (PhotoGridListView) v.findViewById(R.id.room_gallery_list);
        listView.setNewRowsVisibleListener(new RoomThumbnailRangeListener(this));
        listView.setOnScrollListener(new RoomGridScrollListener(this));
        emptyView = v.findViewById(R.id.room_gallery_empty);
        // A room already known here gets its setup queued right away rather than waiting for
        // onResume.
        if (roomId != null) {
            onResume2();
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A room set before the page resumed is known only now (RoomNameSetter ran on resume).
        onResume2();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(SIS_ROOM_ID, roomId);
        // Before the view exists no scroll key is written, so a restore reads -1.
        if (listView != null) {
            outState.putFloat(SIS_SCROLL_POSITION, listView.getScrollPosition());
        }
        outState.putBoolean(SIS_HANDLED_FIRST_LOAD, handledFirstLoad);
    }

    @Override
    public void onDestroyFragmentView() {
        super.onDestroyFragmentView();
        albumModel.stop();
        // The grid model is torn down only when an adapter exists; clearing adapter lets the next
        // view's onResume2 queue setup again.
        if (roomModel != null && adapter != null) {
            roomModel.teardown();
        }
        adapter = null;
    }

    /** Shows the room's latest rows (after a load, or once the page is shown: it needs the list). */
    final void refreshRoom() {
        runWhenResumed(new RoomScrollRestore(this));
    }

    /** The empty text shows while the room has no photos. */
    final void updateEmptyState() {
        if (emptyView != null) {
            // RoomData's items stay empty until the posts' snapshot loads, so the empty text also
            // shows before the first load.
            boolean empty = roomState == null || roomState.items.isEmpty();
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setRoomData(RoomData data) {
        roomState = data;
        dataListener.onDataChanged();
    }

    @Override
    public void setSelectionMode(boolean active) {
        // Only turning the mode off acts, and only when the shared selection is actually in
        // selection mode.
        if (!active && sharedAlbum != null && sharedAlbum.isInSelectionMode()) {
            sharedAlbum.exitSelectionMode();
        }
    }

    @Override
    public void setQuery(String query) {
        runWhenResumed(new RoomNameSetter(this, query));
        // Besides the deferred setter, setup is attempted at once in case the room is already
        // known.
        onResume2();
    }

    @Override
    public boolean hasChanges() {
        // Always false for this page, as is isBusy.
        return false;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public void onResume2() {
        // Both tasks run when the view exists, in this order: the adapter first, then the grid
        // model's setup and the refresh.
        if (roomModel != null && adapter == null) {
            runWhenViewCreated(new RoomAdapterSetup(this));
            runWhenViewCreated(new RoomGallerySetup(this));
        }
    }

    @Override
    public void onPause2() {
        if (adapter != null) {
            adapter.pause();
        }
    }

    @Override
    public void onDestroy2() {
        if (listView != null) {
            listView.refreshTrackedViews();
        }
    }

    @Override
    public PhotoView getPhotoView(long photoId) {
        // pos.first is the list row, compared with the visible range; pos.second picks the photo
        // within that row.
        android.util.Pair pos = findPosition(photoId);
        // A row off the screen has no photo view.
        return pos == null || (Integer) pos.first < listView.getFirstVisiblePosition()
                || (Integer) pos.first > listView.getLastVisiblePosition() ? null
                : listView.getPhotoAt((Integer) pos.first, (Integer) pos.second);
    }

    @Override
    public boolean hasPhoto(long photoId) {
        // A position that cannot be found (no adapter, list, data or photo) also yields true.
        android.util.Pair pos = findPosition(photoId);
        // As on the conversation page: true (wait) while the list brings the photo's row into view.
        return pos == null || listView.adjustPositionIntoView((Integer) pos.first);
    }

    private android.util.Pair findPosition(long photoId) {
        if (adapter == null || listView == null || roomState == null || roomState.snapshot == null) {
            return null;
        }
        // The photo id maps to its index in the date-sorted items; the sort key at that index is
        // what the adapter locates, and an id not in the snapshot gives null.
        Integer index = roomState.snapshot.sortedItemIndex.get(photoId);
        return index == null ? null : adapter.findPosition(roomState.snapshot.sortedSortKeys.get(index));
    }

    /** Starts the room's grid thumbnails and shows what has loaded, once the adapter is set. */
    static class RoomGallerySetup implements Runnable {
        final RoomGalleryFragment fragment;

        RoomGallerySetup(RoomGalleryFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // roomModel is non-null here because onResume2 queues this task only when it is set.
            fragment.roomModel.setup();
            fragment.refreshRoom();
        }
    }
}
