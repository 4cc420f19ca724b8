/*
 * Shows the user's hidden photos in a fragment list and opens any of them in a full-screen
 * lightbox. onCreateWithUser wires together two ThumbnailViews that share one tag, a multi-select
 * SelectionModel, a LightboxController and a ThumbnailViewMediator. It then adds or restores the
 * HiddenPhotosFragment and hands it the tap listener. Orientation, selected ids and lightbox state
 * are written to saved state and read back on recreation. Lifecycle callbacks are forwarded to the
 * controller, and the back key first tries to close the lightbox.
 */
package com.dropbox.carousel.settings;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import dalnoria.db1150200.analytics.HiddenPhotosOpenLightboxEvent;
import dalnoria.db1150200.analytics.LightboxExitReason;
import dalnoria.db1150200.analytics.LightboxMode;
import dalnoria.db1150200.analytics.SettingsButton;
import dalnoria.db1150200.analytics.SettingsButtonTapEvent;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.lightbox.LightboxController;
import com.dropbox.carousel.lightbox.LightboxToolbarItems;
import com.dropbox.carousel.lightbox.PhotoProvider;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.SnapshotItemModel;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.model.ThumbnailViewMediator;
import com.dropbox.sync.android.HiddenPhotosModelSnapshot;

import java.util.ArrayList;
import java.util.Collections;

public class HiddenPhotosActivity extends CarouselBaseUserActivity {

    private final PhotoProvider lightboxListener = new HiddenPhotosLightboxCallbacks(this);

    private final View.OnClickListener clickListener = new BackButtonClickListener(this);

    private final PhotoClickListener thumbnailListener = new PhotoTapHandler(this);
    private final LoaderCallbacks loaderCallbacks = new HiddenPhotosLoaderCallbacks(this);

    /**
     * Reset in every onResume to the first child of the window's decor view.
     */
    View decorChild;
    ThumbnailViewMediator photoModel;
    SelectionModel selectionModel;
    LightboxController lightboxView;

    HiddenPhotosModelSnapshot snapshot;
    HiddenPhotosFragment fragment;

    public static Intent maybeLock(Context context) {
        Intent intent = new Intent(context, HiddenPhotosActivity.class);
        return intent;
    }

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);

        setContentView(R.layout.frag_container);

        // Loader id 0 is started with the shared callbacks object. After recreation, initLoader
        // reuses an existing loader with that id rather than starting a new one.
        getSupportLoaderManager().initLoader(0, null, loaderCallbacks);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The grid view and the lightbox view are both created with this one tag.
        final String tag = "#HIDDEN_PHOTOS_THUMBNAIL_VIEW";
        ThumbnailView view = ThumbnailView.withLargeConfig(tag, getCollectionsManager());
        ThumbnailView lightboxView = ThumbnailView.forLightbox(tag, getCollectionsManager());

        // The item model is built with a null argument, and multi-select is entered at once, so
        // selection mode is on from the start.
        selectionModel = new SelectionModel(
                new SnapshotItemModel(null));
        selectionModel.enterMultiSelect();

        // Inside this method, lightboxView alone is the local ThumbnailView and this.lightboxView
        // is the controller. Both photoModel and setUpLightboxTopToolbar need the controller set first.
        this.lightboxView = new LightboxController(R.layout.lightbox, this,
                LightboxMode.LIGHTBOX_MODE_HIDDEN_PHOTOS, lightboxListener,
                getCollectionsManager(), null, null, view, lightboxView);
        photoModel = ThumbnailViewMediator.create(view, lightboxView,
                this.lightboxView, this);

        setUpLightboxTopToolbar();

        // The settings tap event is submitted only on a fresh start, never on recreation.
        if (savedInstanceState == null) {
            new SettingsButtonTapEvent().setButtonType(SettingsButton.SETTINGS_BUTTON_REMOVED_PHOTOS_VIEW).submit(getSyncContext());

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction t = fm.beginTransaction();
            fragment = HiddenPhotosFragment.newInstance();
            t.add(R.id.frag_container, fragment, HiddenPhotosFragment.FRAG_TAG);
            t.commit();

        } else {
            // onSaveInstanceState always writes SIS_ORIENTATION, so the requested orientation
            // carries over to the recreated activity.
            setRequestedOrientation(savedInstanceState.getInt("SIS_ORIENTATION"));

            FragmentManager fm = getSupportFragmentManager();
            // Looked up by FRAG_TAG, the tag it was added under, because the fragment manager
            // restores the fragment itself.
            fragment = (HiddenPhotosFragment) fm.findFragmentByTag(HiddenPhotosFragment.FRAG_TAG);

            ArrayList<Long> selection = (ArrayList<Long>) savedInstanceState
                    .getSerializable("SIS_SELECTION");
            // Ids are saved only while in selection mode. They are re-added through addPendingIds
            // rather than being selected directly.
            if (selection != null) {
                selectionModel.enterMultiSelect();
                selectionModel.addPendingIds(selection);
            }

            this.lightboxView.restoreInstanceState(savedInstanceState);
        }

        // Runs in both branches, so the new or restored fragment reports taps to this activity
        // instance.
        fragment.setPhotoClickListener(thumbnailListener);
    }

    /**
     * Gives the controller's top toolbar a delegate built from an empty item list.
     */
    private void setUpLightboxTopToolbar() {
        LightboxToolbarItems delegate = new LightboxToolbarItems(Collections
                .emptyList(), lightboxView, getCollectionsManager(), this);
        lightboxView.getTopToolbar().setDelegate(delegate);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lightboxView.saveInstanceState(outState);
        outState.putInt("SIS_ORIENTATION", getRequestedOrientation());
        if (selectionModel.isInSelectionMode()) {
            outState.putSerializable("SIS_SELECTION", selectionModel.selectedIds());
        }
    }

    @Override
    protected void onStartWithUser() {
        super.onStartWithUser();
        lightboxView.onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        decorChild = ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
        // The adapter can be null here, and the refresh is skipped in that case.
        if (fragment.getAdapter() != null) {
            fragment.getAdapter().notifyDataSetChanged();
        }
        lightboxView.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lightboxView.onStop();
    }

    @Override
    protected void onStopWithUser() {
        super.onStopWithUser();
        lightboxView.onPause();
        fragment.getListView().refreshTrackedViews();
    }

    @Override
    protected void onDestroyWithUser() {
        super.onDestroyWithUser();

        // Guards the release in case the controller was never created.
        if (lightboxView != null) {
            lightboxView.release();
        }
    }

    /**
     * Handle tap to full-screen photo view.
     */
    boolean exitPhotoAt(long itemId) {
        // Submits the open event first, then returns the controller's showPhoto result unchanged.
        new HiddenPhotosOpenLightboxEvent().submit(getSyncContext());

        return lightboxView.showPhoto(itemId);
    }

    /**
     * Close the full-screen photo view for the given reason.
     */
    boolean handleExit(LightboxExitReason reason) {
        return lightboxView.closeLightbox(reason);
    }

    /**
     * Handle back button press for full-screen photo view.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // The back key is consumed only on key-up and only when closeLightbox returns true.
        // Key-down events, and a back press with nothing to close, fall through to the default
        // handling.
        return (e.getKeyCode() == KeyEvent.KEYCODE_BACK && e.getAction() == KeyEvent.ACTION_UP
                && handleExit(LightboxExitReason.REASON_EXITED_BACK_BUTTON))
                || super.dispatchKeyEvent(e);
    }

    public SelectionModel getSelectionModel() {
        return selectionModel;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The controller is told about every configuration change that reaches this activity.
        lightboxView.onOrientationChanged();
    }
}
