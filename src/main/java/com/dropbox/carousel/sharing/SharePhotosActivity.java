/*
 * Lets the user share a set of photo and video ids into a shared album or out to other apps and
 * links, through a two-tab ViewPager driven from the action bar. createIntent or
 * createIntentWithIds pack the ids, counts and an optional data source into extras, which
 * onCreateWithUser unpacks. While resumed, the activity listens to the data source, so snapshot
 * changes refresh the share selection and the out-of-band fragment's intent lists. Exports and
 * link creation run through ShareUtils tasks behind a progress dialog, and user actions submit
 * analytics events.
 */
package com.dropbox.carousel.sharing;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.Toast;

import dalnoria.db1150200.analytics.CancelPostToSharedAlbumEvent;
import dalnoria.db1150200.analytics.CancelSendSharedAlbumEvent;
import dalnoria.db1150200.analytics.CoreShareEvent;
import dalnoria.db1150200.analytics.OobShareEvent;
import dalnoria.db1150200.analytics.OobShowSheetEvent;
import dalnoria.db1150200.analytics.ShareMethod;
import dalnoria.db1150200.analytics.SharedItemType;
import dalnoria.db1150200.common.ArrayUtil;
import app.util.Preconditions;

import com.dropbox.carousel.R;
import com.dropbox.carousel.albums.AlbumList;
import com.dropbox.carousel.albums.AlbumListFragment;
import com.dropbox.carousel.albums.AlbumSelectionListener;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.CommonPhotoModelSnapshot;
import com.dropbox.sync.android.DbxPhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity takes a list of photo IDs, and shows a UI for sharing those photos into the shared
 * albums feature.
 */
public class SharePhotosActivity extends CarouselBaseUserActivity {
    /**
     * Passed to the ShareUtils export and link tasks together with their callbacks.
     */
    final Handler handler = new Handler();
    private SharedItemHandler dataSource;

    /**
     * Holds the shared ids and their snapshot data, and builds the share and link intent lists
     * from them.
     */
    ShareSelection photoModel;
    /**
     * Read only by logCancelSendEvent, which leaves out the album count while this is null.
     */
    AlbumList albumsSource;
    /**
     * Raw list of Long ids, filled from the intent extra in onCreateWithUser; its size is the
     * count sent with the core-share and cancel events.
     */
    ArrayList photoIds;

    /**
     * This is the callback we get when the user selects a destination for a shared album.
     */
    private final AlbumSelectionListener albumListener = new AlbumSelectionCallback(this);

    /**
     * This is the callback we get when the user was sent out of band to another app or activity
     * to finish their share action.
     */
    private final ShareResultListener shareListener = new ShareResultHandler(this);

    /**
     * This is the callback we'll register with the model to listen to it's data changes.
     */
    private final SnapshotListener modelListener = new SnapshotForwarder(this);

    /**
     * Token returned by dataSource.load; non-null only between registerModelListener and
     * unregisterModelListener.
     */
    private Object modelListenerRegistration;

    public static Intent createIntent(Context context, List<DbxPhotoItem> items,
            SharedItemHandler dataSource) {
        // Splits the items by getIsVideo, so two photos and one video give numPhotos 2 and
        // numVideos 1, which later choose the title.
        ArrayList<Long> ids = new ArrayList<Long>(items.size());
        int numPhotos = 0;
        int numVideos = 0;
        for (DbxPhotoItem item : items) {
            ids.add(item.getId());
            if (item.getIsVideo()) {
                numVideos++;
            } else {
                numPhotos++;
            }
        }
        return createIntentWithIds(context, ids, numPhotos, numVideos, dataSource);
    }

    /**
     * Creates an intent that will launch into this activity.
     */
    public static Intent createIntentWithIds(Context context, ArrayList<Long> ids, int numPhotos,
            int numVideos,
            SharedItemHandler dataSource) {
        final Intent ret = new Intent(context, SharePhotosActivity.class);
        // The ids travel as a long[]; onCreateWithUser boxes them back into photoIds.
        final long[] longIds = ArrayUtil.toPrimitive(ids.toArray(new Long[ids.size()]));
        ret.putExtra("EXTRA_PHOTO_IDS", longIds);
        ret.putExtra("EXTRA_NUM_PHOTOS", numPhotos);
        ret.putExtra("EXTRA_NUM_VIDEOS", numVideos);
        // Read back with getSerializableExtra and may be null, in which case model listener
        // registration is skipped.
        ret.putExtra("EXTRA_DATA_SOURCE", dataSource);
        return ret;
    }

    /**
     * Page 0 holds the album list and page 1 the out-of-band share fragment, matching the order of
     * the two tabs.
     */
    ViewPager pager;

    AlbumListFragment albumsFragment;
    OutOfBandShareFragment shareFragment;

    @Override
    public void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);
        setContentView(R.layout.view_pager);

        final ActionBar bar = getSupportActionBar();
        dataSource = (SharedItemHandler) getIntent()
                .getSerializableExtra("EXTRA_DATA_SOURCE");

        // Assumes the extra is present; a launch without it fails at longIds.length.
        final long[] longIds = getIntent().getLongArrayExtra("EXTRA_PHOTO_IDS");
        photoIds = new ArrayList<Long>(longIds.length);
        for (final long id : longIds) {
            photoIds.add(id);
        }
        photoModel = new ShareSelection(photoIds);


        // Title choice: both counts positive uses the combined plural (3 photos and 2 videos give
        // share_photos_and_videos with 5), a single type uses its own plural, and zero of both
        // throws.
        final int numPhotos = getIntent().getIntExtra("EXTRA_NUM_PHOTOS", 0);
        final int numVideos = getIntent().getIntExtra("EXTRA_NUM_VIDEOS", 0);
        String titleText;
        if (numPhotos > 0 && numVideos > 0) {
            final int totalMedia = numPhotos + numVideos;
            titleText =
                    getResources().getQuantityString(R.plurals.share_photos_and_videos,
                            totalMedia, totalMedia);
        } else if (numPhotos > 0) {
            titleText =
                    getResources().getQuantityString(R.plurals.share_photos, numPhotos,
                            numPhotos);
        } else if (numVideos > 0) {
            titleText =
                    getResources().getQuantityString(R.plurals.share_videos, numVideos,
                            numVideos);
        } else {
            throw new RuntimeException("must have at least 1 photo or video");
        }

        bar.setTitle(titleText);
        bar.setDisplayHomeAsUpEnabled(true);

        pager = (ViewPager) findViewById(R.id.pager);
        SharePagerAdapter adapter = new SharePagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new SharePageChangeListener(this, bar));

        bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        TabSelectionListener listener = new TabSelectionListener(this, bar);

        bar.addTab(
                bar.newTab()
                .setText(R.string.shared_albums_oob_tab)
                .setTabListener(listener)
                );
        bar.addTab(
                bar.newTab()
                .setText(R.string.other_apps_share_tab)
                .setTabListener(listener)
                );

        // On first creation fresh fragments get the current intent lists; after recreation the
        // restored ones are found by the tags the adapter gives pages 0 and 1.
        if (savedInstanceState == null) {
            albumsFragment = AlbumListFragment.newRoomsInstance();
            ArrayList<Intent> shareIntents = photoModel.buildShareIntents();
            ArrayList<Intent> linkIntents = photoModel.buildLinkIntents(this);
            shareFragment = OutOfBandShareFragment.newInstance(shareIntents, linkIntents);
        } else {
            albumsFragment = (AlbumListFragment) getSupportFragmentManager().findFragmentByTag(
                    adapter.makeFragmentTag(R.id.pager, 0));
            shareFragment = (OutOfBandShareFragment) getSupportFragmentManager().findFragmentByTag(
                    adapter.makeFragmentTag(R.id.pager, 1));
        }

        // Listeners are attached in both branches, and onDestroyWithUser detaches them so the
        // fragments stop referencing this activity.
        albumsFragment.setChangeListener(albumListener);
        shareFragment.setShareListener(shareListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration happens on every resume and is undone on every pause; the precondition in
        // registerModelListener holds only while these two stay paired.
        registerModelListener();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterModelListener();
    }

    @Override
    protected void onDestroyWithUser() {
        super.onDestroyWithUser();
        if (albumsFragment != null) {
            albumsFragment.setChangeListener(null);
        }
        if (shareFragment != null) {
            shareFragment.setShareListener(null);
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result for request 0 or 1 closes this activity with RESULT_OK; a non-OK
        // result for request 1 only logs a cancelled post, and other codes do nothing.
        if (resultCode == RESULT_OK &&
                (requestCode == 0 ||
                 requestCode == 1)) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 1) {
            new CancelPostToSharedAlbumEvent()
                .setNumPhotos(photoIds.size())
                .submit(getSyncContext());
        }
    }

    @Override
    public void onBackPressed() {
        if (!handleHomeUp()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            return handleHomeUp() || super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean handleHomeUp() {
        // Returns false on every path, so back and up keep their default handling; it only logs a
        // cancelled send while the albums page (0) is showing.
        if (pager.getCurrentItem() == 0) {
            logCancelSendEvent();
        }
        return false;
    }

    private void registerModelListener() {
        // Registering twice without an unregister in between fails this check.
        Preconditions.checkNull(modelListenerRegistration,
                "Expected model listener not to be registered!");
        // With no data source nothing is registered and the token stays null, which
        // unregisterModelListener also tolerates.
        if (dataSource != null) {
            // The value returned by load is kept as the registration and passed back to save when
            // unregistering; refresh then delivers the current data.
            modelListenerRegistration = dataSource.load(modelListener, getCollectionsManager());
            dataSource.refresh(modelListener, getCollectionsManager());
        }
    }

    private void unregisterModelListener() {
        if (dataSource != null) {
            Preconditions.checkNotNull(modelListenerRegistration,
                    "Expected model listener to be registered!");
            // save gets the token that load returned; clearing the field afterwards lets the next
            // resume register again.
            dataSource.save(modelListenerRegistration, getCollectionsManager());
            modelListenerRegistration = null;
        }
    }

    /**
     * Called when the photo model tells us a change had occurred.
     */
    final void onSnapshotChanged(CommonPhotoModelSnapshot snapshot) {
        // The selection is updated first so the intent lists rebuilt below reflect the snapshot;
        // the null check skips the rebuild when no share fragment exists.
        photoModel.updateFromSnapshot(snapshot);

        if (shareFragment != null) {
            ArrayList<Intent> shareIntents = photoModel.buildShareIntents();
            ArrayList<Intent> linkIntents = photoModel.buildLinkIntents(this);
            shareFragment.setShareLists(shareIntents, linkIntents);
        }
    }

    /**
     * The user selected the photo exporting mechanism of sharing.
     */
    final void sharePhotosToApps(Intent data) {
        // An indeterminate dialog with an empty title covers the export; PhotoShareCallback
        // receives it along with the photo count and the chosen intent.
        final ProgressDialog progress = ProgressDialog.show(this, "",
                getString(R.string.preparing_photos), true);

        final int size = photoIds.size();
        final String namespaceId = getAccount().getCallback().getUserId();
        try {
            ShareUtils.startExportTask(this, handler, namespaceId, photoIds, getCollectionsManager(),
                    new PhotoShareCallback(this, progress, size, data));
        } catch (ShareInProgressException e) {
            progress.dismiss();
            Toast.makeText(this, R.string.share_in_progress_error, Toast.LENGTH_SHORT).show();
            finish();
        } catch (ExportDirectoryException e) {
            progress.dismiss();
            Toast.makeText(this, R.string.share_download_dir_creation_error, Toast.LENGTH_SHORT).show();
            finish();
        }
        // This sits after the try, so the share event is submitted even when starting the export
        // failed.
        new CoreShareEvent().setNumPhotos(size).setMethod(ShareMethod.OTHER).submit(getSyncContext());
    }

    /**
     * The user selected to create a shared link.
     */
    final void createSharedLink(Intent data) {
        final ProgressDialog progress = ProgressDialog.show(this, "",
                getString(R.string.creating_link), true);

        try {
            // Follows the export path but passes no namespace id and uses LinkShareCallback; only
            // a share already in progress is caught.
            ShareUtils.startShareLinkTask(handler, photoIds, getCollectionsManager(),
                    new LinkShareCallback(this, progress, data));
        } catch (ShareInProgressException exception) {
            progress.dismiss();
            Toast.makeText(this, R.string.share_in_progress_error, Toast.LENGTH_SHORT).show();
            finish();
        }
        new CoreShareEvent()
            .setNumPhotos(photoIds.size())
            .setMethod(ShareMethod.GET_LINK)
            .submit(getSyncContext());
    }

    public void logShowSheetEvent() {
        new OobShowSheetEvent().submit(getSyncContext());
    }

    public void logShareEvent(Intent intent, SharedItemType type, boolean result) {
        // Needs an intent with an explicit component, since its class and package names are read;
        // photo and video counts come from photoModel rather than photoIds.
        new OobShareEvent()
                .withShareType(intent.getComponent().getClassName())
                .withSharedItemType(type)
                .withSharePackage(intent.getComponent().getPackageName())
                .withShareAction(intent.getAction())
                .withNumPhotos(photoModel.getPhotoCount())
                .withNumVideos(photoModel.getVideoCount())
                .withShareCompleted(result)
                .submit(getSyncContext());
    }

    public void logCancelSendEvent() {
        // The photo count is always sent; the shared-album count only when albumsSource is set.
        CancelSendSharedAlbumEvent event = new CancelSendSharedAlbumEvent()
                .setNumPhotos(photoIds.size());
        if (albumsSource != null) {
            event.setNumSharedAlbums(albumsSource.getCount());
        }
        event.submit(getSyncContext());
    }
}
