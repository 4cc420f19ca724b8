/*
 * Shows hidden photos in a grid with multi-select and lets the user restore or delete the
 * selection from the options menu. The selection model comes from the host HiddenPhotosActivity,
 * and photo data arrives through updateSnapshot. That method drives the adapter, the action bar
 * mode, the loading and empty views and the menu. Small listener classes keep a reference back to
 * this fragment and read its package-private fields directly, so those fields are shared state.
 * Views are built in createView and the models are wired in onPostCreate, which needs listView to
 * exist already.
 */
package com.dropbox.carousel.settings;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.carousel.interaction.ActionBarHelper;

import dalnoria.db1150200.analytics.HiddenPhotosRestorePhotosEvent;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.BaseUserFragment;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.model.SelectionListener;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.widget.PhotoItemListener;
import com.dropbox.carousel.widget.RangeListener;
import com.dropbox.carousel.widget.SelectAllSpinnerCallbacks;
import com.dropbox.carousel.widget.SelectionSpinnerAdapter;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.HiddenPhotosModelSnapshot;

public class HiddenPhotosFragment extends BaseUserFragment {
    private static String TAG = HiddenPhotosFragment.class.getName();
    public static String FRAG_TAG = "HIDDEN_PHOTOS_FRAG_TAG";

    /**
     * These listeners are built when the fragment is constructed. They read fields such as adapter
     * and hiddenPhotosModel, which stay null until onPostCreate.
     */
    private final PhotoItemListener photoListener = new HiddenPhotosSelectionListener(this);
    private final AbsListView.OnScrollListener scrollListener = new HiddenPhotosScrollListener(this);
    private final SelectAllSpinnerCallbacks toolbarListener = new HiddenPhotosToolbarListener(this);

    /**
     * Package-private and read directly by the listener classes in this package.
     */
    HiddenPhotosListView listView;
    PhotoGridAdapter adapter;

    // Model data
    ThumbnailView thumbnailModel;
    DbxCollectionsManager collectionsManager;
    /**
     * Taken from the host activity in onPostCreate; modelListener is added to it there.
     */
    SelectionModel hiddenPhotosModel;

    private View loadingView;
    private View emptyView;
    /**
     * Null until the first updateSnapshot call; while null the menu is not inflated and the
     * loading view stays visible.
     */
    private HiddenPhotosModelSnapshot snapshot;
    private SelectionSpinnerAdapter titleAdapter;
    /**
     * Set only when the menu is inflated for a non-empty snapshot; updateMenuItems does nothing
     * while either item is null.
     */
    private MenuItem restoreMenuItem;
    private MenuItem deleteMenuItem;

    /**
     * Optional; HiddenPhotosSelectionListener checks it for null before each use.
     */
    PhotoClickListener photoClickListener;
    LearnMoreListener helpListener = new HelpRequestListener(this);
    private DeleteActionListener deleteListener = new DeleteSelectionListener(this);


    public static HiddenPhotosFragment newInstance() {
        return new HiddenPhotosFragment();
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // collectionsManager is fetched here and again in onPostCreate; the cast requires a
        // CarouselBaseUserActivity host.
        collectionsManager = ((CarouselBaseUserActivity) getActivity()).getCollectionsManager();
        setHasOptionsMenu(true);

        View v = inflater.inflate(R.layout.hidden_photos_screen, container, false);

        listView = (HiddenPhotosListView)v.findViewById(R.id.hidden_photos_list);
        // rowsListener is declared lower down, but Java runs all field initializers at
        // construction, so it is already set here.
        listView.setNewRowsVisibleListener(rowsListener);
        listView.setOnScrollListener(scrollListener);

        loadingView = v.findViewById(R.id.hidden_photos_loading);
        emptyView = v.findViewById(R.id.hidden_photos_empty);
        // Starts in the loading state; updateSnapshot switches between loading, empty and the
        // grid.
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        collectionsManager = ((CarouselBaseUserActivity) getActivity()).getCollectionsManager();

        // Set up the photo-grid data model
        HiddenPhotosActivity host = (HiddenPhotosActivity)getActivity();
        // The cast requires a HiddenPhotosActivity host.
        hiddenPhotosModel = host.getSelectionModel();
        hiddenPhotosModel.addListener(modelListener);

        thumbnailModel =
                ThumbnailView.withLargeConfig("#HIDDEN_PHOTOS_THUMBNAIL_VIEW", collectionsManager);
        adapter = new PhotoGridAdapter(getActivity(), collectionsManager,
                thumbnailModel, hiddenPhotosModel, photoListener, 3);
        listView.setAdapter(adapter);

        // Set up the action bar
        titleAdapter = new SelectionSpinnerAdapter(getActionBar().getThemedContext(), hiddenPhotosModel);
        // toolbarListener receives the spinner's select-all, deselect-all and update callbacks;
        // updateSnapshot installs this spinner only when the snapshot has items.
        titleAdapter.setListener(toolbarListener);
        ActionBarHelper.setCustomNavigation(getActionBar(), R.string.hidden_photos_grid_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null if onPostCreate has not run. Resume calls endSelection, while pause and
        // the start of a scroll call startSelection.
        if (adapter != null) {
            adapter.endSelection();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // listView is used without a null check, so onPause relies on createView having run;
        // refreshTrackedViews runs before startSelection.
        listView.refreshTrackedViews();
        if (adapter != null) {
            adapter.startSelection();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is built only for a non-null snapshot with at least one item, so the loading
        // and empty screens show no restore or delete actions. updateSnapshot calls
        // invalidateOptionsMenu to run this again.
        if (snapshot != null) {
            try {
                if (snapshot.getCount() == 0) {
                    return;
                }
                inflater.inflate(R.menu.hidden_photos_grid, menu);
                restoreMenuItem = menu.findItem(R.id.hidden_photos_restore);
                deleteMenuItem = menu.findItem(R.id.hidden_photos_delete);

                updateMenuItems();
            } catch (AuthException e) {
                return;
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both counts are read before the tapped item is checked; showRestoreDialog needs at least
        // one of them above zero.
        final int numVideos = hiddenPhotosModel.selectedVideoCount();
        final int numPhotos = hiddenPhotosModel.selectedPhotoCount();
        // The restore dialog is also shown under DELETE_CONFIRM_FRAG_TAG, so the tag check below
        // sees either dialog. While one exists, every item, including unknown ones, is reported as
        // handled by returning true.
        final FragmentManager fm = getFragmentManager();

        // Only run this if we aren't already bringing up a delete dialog.
        if (fm.findFragmentByTag("DELETE_CONFIRM_FRAG_TAG") == null &&
                fm.findFragmentByTag("RESTORE_CONFRIM_FRAG_TAG") == null) {
            switch (item.getItemId()) {
            case R.id.hidden_photos_restore:
                showRestoreDialog(numPhotos, numVideos);
                break;
            case R.id.hidden_photos_delete:
                showDeleteDialog();
                break;
            default:
                // Items other than the two from hidden_photos_grid are passed on.
                return super.onOptionsItemSelected(item);
            }
        }

        return true;
    }

    public void setPhotoClickListener(PhotoClickListener listener) {
        photoClickListener = listener;
    }

    /**
     * Needs onPostCreate to have run, since adapter and titleAdapter are used without null checks.
     */
    public void updateSnapshot(HiddenPhotosModelSnapshot snap) {
        snapshot = snap;
        adapter.setSnapshot(snapshot);
        // Runs onCreateOptionsMenu again so that restore and delete appear or disappear as the
        // item count changes.
        getActivity().invalidateOptionsMenu();

        // Three states follow: a null snapshot shows loading, zero items show the empty view with
        // the plain title, and otherwise the list navigation spinner shows with both views hidden.
        ActionBar actionBar = getHostActivity().getSupportActionBar();

        // Update action bar title and visibility of lists vs 'empty' text view.
        if (snapshot == null) {
            ActionBarHelper.setCustomNavigation(actionBar, R.string.hidden_photos_grid_title);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            try {
                if (snapshot.getCount() == 0) {
                    ActionBarHelper.setCustomNavigation(actionBar, R.string.hidden_photos_grid_title);
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    ActionBarHelper.setListNavigation(actionBar, titleAdapter);
                    // notify the spinner adapter itself
                    titleAdapter.notifyDataSetChanged();
                    loadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                }
            } catch (AuthException e) {
                return;
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public HiddenPhotosListView getListView() {
        return listView;
    }

    public PhotoGridAdapter getAdapter() {
        return adapter;
    }

    /**
     * Called from onCreateOptionsMenu. Both items are enabled together exactly when the selection
     * is non-empty, and nothing happens before the menu exists.
     */
    final void updateMenuItems() {
        if ((restoreMenuItem != null) && (deleteMenuItem != null)) {
            if (hiddenPhotosModel.selectedCount() == 0) {
                restoreMenuItem.setEnabled(false);
                deleteMenuItem.setEnabled(false);
            } else {
                restoreMenuItem.setEnabled(true);
                deleteMenuItem.setEnabled(true);
            }
        }
    }


    /**
     * The title is chosen by what is selected. For example, 2 photos and 1 video give the combined
     * plural with 3, and 2 photos with no videos give the photos plural with 2. With nothing
     * selected it throws IllegalStateException.
     */
    private void showRestoreDialog(int numPhotos, int numVideos) {
        Resources res = getActivity().getResources();
        String title;
        if (numPhotos > 0 && numVideos > 0) {
            title = res.getQuantityString(R.plurals.restore_hidden_photos_and_videos_title,
                    numPhotos + numVideos, numPhotos + numVideos);
        } else if (numPhotos > 0) {
            title = res.getQuantityString(R.plurals.restore_hidden_photos_title,
                    numPhotos, numPhotos);
        } else if (numVideos > 0) {
            title = res.getQuantityString(R.plurals.restore_hidden_videos_title,
                    numVideos, numVideos);
        } else {
            throw new IllegalStateException("Must have at least 1 photo or video");
        }

        // The body only picks its plural form from the total count and gets no format argument.
        String body = res.getQuantityString(R.plurals.restore_hidden_photos,
                numPhotos + numVideos);
        // This fragment is passed to the dialog, whose onConfirmed casts its target back to
        // HiddenPhotosFragment and calls restoreSelectedPhotos.
        RestorePhotosDialog.newInstance(title, body, this)
                .show(getFragmentManager(), "DELETE_CONFIRM_FRAG_TAG");

        // Attach the dialog right away
        FragmentManager fm = getFragmentManager();
        // This commits the show at once, so findFragmentByTag in onOptionsItemSelected sees the
        // dialog right away and a second quick tap is ignored.
        fm.executePendingTransactions();
    }

    private void showDeleteDialog() {
        DeletePhotosDialogFragment fragment = DeletePhotosDialogFragment.newInstance(getActivity(),
                hiddenPhotosModel);
        // deleteListener is a DeleteSelectionListener, which performs the delete in onConfirm.
        fragment.setListener(deleteListener);
        fragment.show(getFragmentManager(), "DELETE_CONFIRM_FRAG_TAG");

        // Attach the dialog right away
        FragmentManager fm = getFragmentManager();
        fm.executePendingTransactions();
    }

    /**
     * Passes the selected ids with false to the events manager, then logs the selected count; on
     * AuthException nothing is logged.
     */
    final void restoreSelectedPhotos() {
        try {
            collectionsManager.getEventsManager()
                    .setPhotosRemovedSynchronouslyFromEventsModel(hiddenPhotosModel.selectedIds(),
                    false);
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        new HiddenPhotosRestorePhotosEvent()
                .setNumRestored(hiddenPhotosModel.selectedCount())
                .submit(getSyncContext());
    }

    // Listener for the hidden photos selection model
    private final SelectionListener modelListener = new HiddenPhotosMenuSelectionListener(this);

    // Listener for the Hidden Photos List View.
    private final RangeListener rowsListener = new VisibleRowsListener(this);
}
