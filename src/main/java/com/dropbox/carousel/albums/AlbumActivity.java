/*
 * Shows one album as a photo grid with a lightbox over it, and lets the user select, share and
 * remove photos. onCreateWithUser reads the album luid from the intent and builds the selection
 * model, the lightbox controller and its mediator, in that order. It then attaches or restores the
 * AlbumFragment and wires its listeners. Between onResume and onPause an album-list listener stays
 * registered, and its updates post ReloadTask to the shared handler. The title follows the album's
 * current name, the activity finishes once the album can no longer be found, and Back closes the
 * lightbox before it leaves selection mode.
 */
package com.dropbox.carousel.albums;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import dalnoria.db1150200.analytics.LightboxExitReason;
import dalnoria.db1150200.analytics.LightboxMode;
import dalnoria.db1150200.analytics.MultiselectShareEvent;
import dalnoria.db1150200.analytics.ViewLocation;

import app.util.MessageDialogFragment;
import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.lightbox.LightboxController;
import com.dropbox.carousel.lightbox.LightboxToolbarItems;
import com.dropbox.carousel.lightbox.PhotoProvider;
import com.dropbox.carousel.lightbox.PhotoToolbarItems;
import com.dropbox.carousel.lightbox.ShareModeToolbarItems;
import com.dropbox.carousel.lightbox.ToolbarDisplayMode;
import com.dropbox.carousel.lightbox.ToolbarItem;
import com.dropbox.carousel.model.ListItemModel;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.model.SelectionObserver;
import com.dropbox.carousel.model.SelectionPolicy;
import com.dropbox.carousel.model.ThumbnailView;
import com.dropbox.carousel.model.ThumbnailViewMediator;
import com.dropbox.carousel.sharing.AlbumItemsSubscription;
import com.dropbox.carousel.sharing.SharePhotosLauncher;
import com.dropbox.sync.android.AlbumListSnapshot;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.ModelListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AlbumActivity extends CarouselBaseUserActivity {
    /**
     * Read from EXTRA_ALBUM_LUID in onCreateWithUser; getLong yields 0 if the extra is missing.
     */
    long albumLuid;
    DbxCollectionsManager collectionsManager;
    /**
     * Stays null until the album has loaded; canHandleLuid refuses to open photos while it is
     * null.
     */
    AlbumItemsResult albumListModel;
    /**
     * True only while albumListListener is registered, so unregister acts at most once per
     * registration and register can assert it is not doubled.
     */
    private boolean registered = false;
    AlbumFragment photoGridFragment;

    SelectionModel selectionModel;

    LightboxController lightboxPresenter;
    ThumbnailViewMediator lightboxModel;

    /**
     * The grid view captured in onResume; getCurrentView returns it while in selection mode.
     */
    View contentView;
    /**
     * Bound to the looper of the thread that constructs the activity; model updates post their
     * reload work through it.
     */
    final Handler handler = new Handler();
    private final ModelListener albumListListener = new AlbumActivityModelListener(this);
    private final PhotoProvider lightboxListener = new AlbumLightboxListener(this);

    /**
     * Top lightbox toolbar: a single text-only Select button with no icon (0).
     */
    private final List singleMenuItems = Collections.singletonList(
            new ToolbarItem(0, R.string.select_button_text, ToolbarDisplayMode.DISPLAY_TEXT, new LightboxSelectionListener(this)));

    /**
     * Share and remove for the action-mode toolbar, backed by the album-action and remove-selected
     * listeners.
     */
    private final List shareAndRemoveItems = Arrays.asList(
            new ToolbarItem(R.drawable.lb_icon_share, R.string.share_button_text, ToolbarDisplayMode.DISPLAY_ICON, new LightboxAlbumActionListener(this)),
            new ToolbarItem(R.drawable.lb_icon_remove, R.string.album_remove_photos_action, ToolbarDisplayMode.DISPLAY_ICON, new LightboxRemoveSelectedListener(this)));
    /**
     * The same icons and labels for the bottom lightbox toolbar, but backed by the share and
     * remove-current listeners.
     */
    private final List shareAndRemoveItemsAlt = Arrays.asList(
            new ToolbarItem(R.drawable.lb_icon_share, R.string.share_button_text, ToolbarDisplayMode.DISPLAY_ICON, new LightboxShareListener(this)),
            new ToolbarItem(R.drawable.lb_icon_remove, R.string.album_remove_photos_action, ToolbarDisplayMode.DISPLAY_ICON, new LightboxRemoveCurrentListener(this))
            );

    private final AlbumPhotoGridListener photoGridListener = new AlbumPhotoClickListener(this);
    private final SelectionObserver albumSelectionListener = new AlbumItemListener(this);
    private final SelectionPolicy selectionChangeListener = new AlbumSizeLimitChecker(this);
    private final LoaderManager.LoaderCallbacks loaderCallbacks = new AlbumLoaderCallbacks(this);

    public static Intent createIntent(Context context, long albumLuid) {
        final Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("EXTRA_ALBUM_LUID", albumLuid);
        return intent;
    }

    /**
     * Adds the photos to add and their image and video counts on top of createIntent;
     * onCreateWithUser hands them to a new AlbumFragment on first launch only.
     */
    public static Intent createIntentWithPhotos(Context context, long albumLuid,
            ArrayList<Long> photoLuids, int numImages, int numVideos) {
        Intent intent = createIntent(context, albumLuid);
        intent.putExtra("EXTRA_PHOTO_LUIDS_TO_ADD", photoLuids);
        intent.putExtra("EXTRA_NUM_IMAGES_TO_ADD", numImages);
        intent.putExtra("EXTRA_NUM_VIDEOS_TO_ADD", numVideos);
        return intent;
    }

    /**
     * The same count, 500, picks the plural form and is substituted into the message text.
     */
    final void showSelectionTooLargeDialog() {
        MessageDialogFragment.newInstanceWithText(
                R.string.too_many_selected_title,
                getResources().getQuantityString(
                        R.plurals.too_many_selected_desc,
                        500,
                        500),
                R.string.ok)
            .show(getSupportFragmentManager(), "ALBUM_SELECTION_TOO_LARGE_DIALOG_TAG");
    }

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);

        collectionsManager = getCollectionsManager();

        Bundle args = getIntent().getExtras();
        albumLuid = args.getLong("EXTRA_ALBUM_LUID");
        setContentView(R.layout.frag_container);
        // Loader id 0 with no arguments; loaderCallbacks does the loading work.
        getSupportLoaderManager().initLoader(0, null, loaderCallbacks);

        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        // Create selection model
        final ListItemModel mediaItemList = new ListItemModel(null);
        // Built before the lightbox controller, which takes this model as a constructor argument.
        selectionModel = new SelectionModel(mediaItemList, selectionChangeListener);

        final ThumbnailView album = ThumbnailView.forAlbum(albumLuid, getCollectionsManager());
        // The lightbox view is keyed by the album view's id.
        final ThumbnailView lightbox = ThumbnailView.forLightbox(album.getViewId(), getCollectionsManager());
        lightboxPresenter = new LightboxController(
                R.layout.lightbox,
                this,
                LightboxMode.LIGHTBOX_MODE_ALBUMS,
                lightboxListener,
                collectionsManager,
                selectionModel,
                null,
                album,
                lightbox);
        lightboxModel = ThumbnailViewMediator.create(album, lightbox, lightboxPresenter, this);
        // Needs lightboxPresenter and selectionModel already assigned, since the toolbar delegates
        // are built from them.
        bindLightboxDelegates();

        if (savedInstanceState == null) {
            // First launch locks the screen to portrait; on restore the saved orientation is used
            // instead.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Null when the activity was started through createIntent alone; the image and video
            // counts then default to 0.
            final ArrayList<Long> photoLuids = (ArrayList<Long>) args.getSerializable(
                    "EXTRA_PHOTO_LUIDS_TO_ADD");
            final int numImages = args.getInt("EXTRA_NUM_IMAGES_TO_ADD", 0);
            final int numVideos = args.getInt("EXTRA_NUM_VIDEOS_TO_ADD", 0);

            final FragmentManager mgr = getSupportFragmentManager();
            final FragmentTransaction txn = mgr.beginTransaction();
            photoGridFragment = AlbumFragment.newInstance(albumLuid, photoLuids, numImages, numVideos);
            txn.add(R.id.frag_container, photoGridFragment, AlbumFragment.TAG);
            txn.commit();
        } else {
            // Restores the value written by onSaveInstanceState, so an orientation change made
            // after launch survives recreation.
            setRequestedOrientation(savedInstanceState.getInt(SIS_ORIENTATION));

            final FragmentManager mgr = getSupportFragmentManager();
            photoGridFragment = (AlbumFragment) mgr.findFragmentByTag(AlbumFragment.TAG);

            // Restore the selection if there was one.
            ArrayList<String> savedSelection =
                (ArrayList<String>) savedInstanceState.getSerializable(SIS_SELECTION);
            // Present only if the activity was in selection mode when saved; multi-select is
            // re-entered and the saved ids go to addPendingIds.
            if (savedSelection != null) {
                selectionModel.enterMultiSelect();
                selectionModel.addPendingIds(savedSelection);
            }

            lightboxPresenter.restoreInstanceState(savedInstanceState);
        }
        // Set on both paths, so a restored fragment is wired to this activity's listeners as well.
        photoGridFragment.setListener(photoGridListener);
        photoGridFragment.setActionListener(albumSelectionListener);
    }

    private static final String SIS_ORIENTATION = "SIS_ORIENTATION";
    private static final String SIS_SELECTION = "SIS_SELECTION";

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lightboxPresenter.saveInstanceState(outState);

        outState.putInt(SIS_ORIENTATION, getRequestedOrientation());
        // The selection is written only in selection mode; its absence on restore means there was
        // no selection.
        if (selectionModel.isInSelectionMode()) {
            outState.putSerializable(SIS_SELECTION, selectionModel.selectedIds());
        }
    }

    @Override
    protected void onStartWithUser() {
        super.onStartWithUser();
        // The controller's onResume runs here in onStartWithUser and its onStart in onResume; its
        // onStop and onPause follow the same crossed pairing in onPause and onStopWithUser.
        lightboxPresenter.onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter may not exist yet; when it does, the grid is redrawn with current data.
        if (photoGridFragment.getAdapter() != null) {
            photoGridFragment.getAdapter().notifyDataSetChanged();
        }
        contentView = photoGridFragment.getGridView();
        lightboxPresenter.onStart();
        // Paired with unregisterAlbumListListener in onPause, which keeps the registered flag in
        // step.
        registerAlbumListListener();
        // May finish the activity if the album is no longer in the album list.
        updateTitle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        lightboxPresenter.onStop();
        unregisterAlbumListListener();
    }

    private void registerAlbumListListener() {
        // Registering twice fails this check, so onPause must have unregistered first.
        Preconditions.checkFalse(registered);
        try {
            collectionsManager.getClient().getAlbumsModel().registerAlbumListListener(
                    albumListListener);
            // Set only on success; after an AuthException it stays false and unregister then does
            // nothing.
            registered = true;
        } catch (AuthException unexpected) {
            // Ignored.
        } catch (DbxException e) {
            // Any other sync failure is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }
    }

    private void unregisterAlbumListListener() {
        if (registered) {
            try {
                collectionsManager.getClient().getAlbumsModel().unregisterAlbumListListener(
                        albumListListener);
                registered = false;
            } catch (AuthException unexpected) {
                // Ignored.
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    protected void onStopWithUser() {
        super.onStopWithUser();
        lightboxPresenter.onPause();
        photoGridFragment.getGridView().refreshTrackedViews();
    }

    @Override
    protected void onDestroyWithUser() {
        super.onDestroyWithUser();
        // Guarded against null because these fields are assigned only in onCreateWithUser.
        if (lightboxPresenter != null) {
            lightboxPresenter.release();
        }

        if (selectionModel != null && selectionModel.isInSelectionMode()) {
            selectionModel.exitSelectionMode();
        }
    }

    private void bindLightboxDelegates() {
        lightboxPresenter.getTopToolbar().setDelegate(
                new LightboxToolbarItems(singleMenuItems, lightboxPresenter, collectionsManager, this));
        lightboxPresenter.getBottomToolbar().setDelegate(
                new PhotoToolbarItems(shareAndRemoveItemsAlt, lightboxPresenter));
        lightboxPresenter.getActionModeToolbar().setDelegate(
                new ShareModeToolbarItems(shareAndRemoveItems, selectionModel, this));
    }

    /**
     * Shows the photo with the given luid in the lightbox. Returns false while the album
     * has not been loaded.
     */
    final boolean canHandleLuid(final long luid) {
        if (albumListModel == null) {
            return false;
        }

        return lightboxPresenter.showPhoto(luid);
    }

    final boolean canHandleReason(LightboxExitReason reason) {
        return lightboxPresenter.closeLightbox(reason);
    }

    final View getCurrentView() {
        // In selection mode this is the grid captured in onResume; otherwise it is the first child
        // of the window's decor view.
        return selectionModel.isInSelectionMode() ? contentView :
            ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
    }

    public SelectionModel getSelectionModel() {
        return selectionModel;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts only on Back at key-up. The lightbox gets the first chance to close, and selection
        // mode is exited only if it did not; e.g. Back with the lightbox open closes it and leaves
        // the selection alone. If neither acts, the event falls through to default handling.
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK
                || event.getAction() != KeyEvent.ACTION_UP
                || !(canHandleReason(LightboxExitReason.REASON_EXITED_BACK_BUTTON)
                        || photoGridFragment.exitSelectionMode())) {
            return super.dispatchKeyEvent(event);
        }
        return true;
    }

    /**
     * Logs the share event for the current selection and starts sharing the given photos.
     */
    final void shareAlbum(SelectionModel selectionModel, ViewLocation commitLocation) {
        // The photo count and spread come from the activity's own selection model, while the
        // shared photos come from the model passed in.
        new MultiselectShareEvent()
                .withNumPhotos(this.selectionModel.selectedCount())
                .withPhotoSpreadDistance(this.selectionModel.selectionSpan())
                .withCommitLocation(commitLocation)
                .submit(getSyncContext());
        SharePhotosLauncher.share(
            this, selectionModel.selectedPhotos(), true, 0, new AlbumItemsSubscription(albumLuid));
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 0 ends selection mode; any other result is
        // ignored.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            selectionModel.exitSelectionMode();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        lightboxPresenter.onOrientationChanged();
    }

    /**
     * Updates the activity title bar.
     */
    final void updateTitle() {
        Preconditions.noOp();

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            String title = null;
            try {
                // Reads the latest album list snapshot and takes the name only if the album id is
                // still present.
                AlbumListSnapshot snap = collectionsManager.getClient().getAlbumsModel()
                        .getLatestAlbumListSnapshot();
                if (snap.hasId(albumLuid)) {
                    title = snap.getAlbumById(albumLuid).getName();
                }
            } catch (AuthException unexpected) {
                // Ignored.
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }

            // The title is also null after an ignored AuthException, so the activity finishes in
            // that case too.
            if (title == null) {
                // The album is no longer available.
                finish();
            } else {
                ab.setTitle(title);
            }
        }
    }
}
