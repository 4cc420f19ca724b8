/*
 * Shows a two-tab pager for sharing a selection of photos and tracks how many of them have left
 * the device, for analytics. The ids arrive as a long array extra and are copied into an ordered
 * list and a pending set. While the activity is resumed, a model listener is registered with the
 * user's events manager. Each snapshot that loads shrinks the pending set, adds to the photo and
 * video counters, and is handed to the in-band fragment. Back presses go to that fragment first,
 * and the share callbacks log analytics events that report the counters.
 */
package com.dropbox.carousel.sharing;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.dropbox.android_util.util.AssertUtil;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxModelNotReadyException;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxRoomCreateListener;
import com.dropbox.sync.android.EventsModelSnapshot;
import com.dropbox.sync.android.ModelListener;

import dalnoria.db1010500.analytics.OtherAppsShareEvent;
import dalnoria.db1010500.analytics.RoomsShareEvent;
import dalnoria.db1010500.analytics.ShareIntentEvent;
import dalnoria.db1150200.common.ArrayUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TabbedSharePhotosActivity extends CarouselBaseUserActivity {

    /**
     * Unboxes the list into a long[] under "EXTRA_PHOTO_IDS", the extra that onCreateWithUser
     * reads back.
     */
    public static Intent createIntent(Context context, ArrayList<Long> photoIds) {
        Intent intent = new Intent(context, TabbedSharePhotosActivity.class);
        long[] ids = ArrayUtil.toPrimitive(photoIds.toArray(new Long[photoIds.size()]));
        intent.putExtra("EXTRA_PHOTO_IDS", ids);
        return intent;
    }

    /*
     * data state
     */
    ArrayList<Long> photoIds;
    // photos whose upload state has not been resolved from the snapshot yet
    private Set<Long> pendingPhotoIds;
    /**
     * Null until loadEventSnapshot succeeds; processPendingPhotos does nothing while it is null.
     */
    EventsModelSnapshot snapshot;
    /**
     * These count only ids that processPendingPhotos has resolved as not local-only, so they can
     * be below the selection size when sendShareIntent reports them.
     */
    public int photoCount;
    public int videoCount;

    /*
     * UI
     */
    ViewPager pager;
    /**
     * May be null; every use here checks for null first.
     */
    InBandShareFragment inBandFragment;
    OutOfBandShareFragment outOfBandFragment;
    private SharePagerAdapter pagerAdapter;

    /*
     * callbacks
     */
    final Handler handler = new Handler();
    final InBandShareListener inBandListener = new InBandShareCallback(this);
    final DbxRoomCreateListener roomCreateListener = new RoomCreateCallback(this);
    final OutOfBandShareListener outOfBandListener = new OutOfBandShareCallback(this);
    /**
     * Registered only while resumed; modelListenerRegistered records whether the last register or
     * unregister call succeeded.
     */
    private final ModelListener modelListener = new SnapshotModelListener(this);
    private boolean modelListenerRegistered = false;

    @Override
    public void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);
        setContentView(R.layout.view_pager);

        ActionBar actionBar = getActionBar();

        // The extra must be present, as createIntent sets it; a null array fails at the length
        // access.
        long[] photoIdArr = getIntent().getLongArrayExtra("EXTRA_PHOTO_IDS");
        photoIds = new ArrayList<Long>(photoIdArr.length);
        // Both start with the same ids, but only the set shrinks; duplicates collapse in the set,
        // so ids [5, 5, 7] give a title count of 3 and pending {5, 7}.
        pendingPhotoIds = new HashSet<Long>(photoIdArr.length);
        for (long photoId : photoIdArr) {
            photoIds.add(photoId);
            pendingPhotoIds.add(photoId);
        }
        photoCount = 0;
        videoCount = 0;
        int photoSelectionSize = photoIds.size();
        // The selection size serves both as the plural selector and as the format argument.
        actionBar.setTitle(
                getResources().getQuantityString(R.plurals.share_n_photos,
                        photoSelectionSize, photoSelectionSize));
        actionBar.setDisplayHomeAsUpEnabled(true);

        pager = (ViewPager)findViewById(R.id.pager);
        pagerAdapter = new SharePagerAdapter(this, getFragmentManager(), photoIds);
        pager.setAdapter(pagerAdapter);

        pager.setOnPageChangeListener(new SharePageChangeListener(this, actionBar));

        // Create the tabs.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // One listener serves both tabs; the order of the addTab calls fixes tab positions 0 and
        // 1.
        ShareTabListener tabListener = new ShareTabListener(this, actionBar);
        actionBar.addTab(actionBar.newTab()
                .setText(R.string.rooms_share_tab)
                .setTabListener(tabListener));
        actionBar.addTab(actionBar.newTab()
                .setText(R.string.other_apps_share_tab)
                .setTabListener(tabListener));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A registration that failed because the model was not ready leaves the flag false, so
        // each resume retries it.
        if (!modelListenerRegistered) {
            registerModelListener();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (modelListenerRegistered) {
            unregisterModelListener();
        }
    }

    /**
     * Detaches the share listeners so the fragments stop calling back into this activity.
     */
    @Override
    protected void releaseFragmentListeners() {
        super.releaseFragmentListeners();
        if (inBandFragment != null) {
            inBandFragment.setShareListener(null);
        }
        if (outOfBandFragment != null) {
            outOfBandFragment.setShareListener(null);
        }
    }

    @Override
    public void onBackPressed() {
        // The in-band fragment gets the first chance to consume back; only if it declines does the
        // default finish happen.
        if (!handleBackInBand()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Try to handle back in band, otherwise fall through to default.
            if (handleBackInBand()) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    // Attempts to handle back locally.
    private boolean handleBackInBand() {
        // Looks the fragment up by the adapter's tag for page 0 rather than using the field, and
        // returns false when it is not attached.
        InBandShareFragment inBandFragment = (InBandShareFragment)
                getFragmentManager().findFragmentByTag(
                        pagerAdapter.getFragmentTag(R.id.pager, 0));
        if (inBandFragment == null) {
            return false;
        }
        return inBandFragment.handleBackPressed();
    }

    private void registerModelListener() {
        // On model-not-ready it returns with the flag still false and loads no snapshot; other
        // DbxExceptions become unchecked.
        AssertUtil.assertFalse(modelListenerRegistered, "Expected model listener not to be registered!");
        try {
            getUser().getEventsManager().registerModelListener(modelListener);
            modelListenerRegistered = true;
        } catch (DbxModelNotReadyException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        // Loads at once so pending ids resolve without waiting for a model change.
        loadEventSnapshot();
    }

    private void unregisterModelListener() {
        // A not-ready failure is swallowed and leaves the flag true, so onResume skips registering
        // and the next onPause tries again.
        AssertUtil.assertTrue(modelListenerRegistered, "Expected model listener to be registered!");
        try {
            getUser().getEventsManager().unregisterModelListener(modelListener);
            modelListenerRegistered = false;
        } catch (DbxModelNotReadyException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    final boolean hasNoPendingPhotos() {
        return pendingPhotoIds.isEmpty();
    }

    /**
     * When the model is not ready, the previous snapshot is kept and neither the pending ids nor
     * the fragment are updated.
     */
    final void loadEventSnapshot() {
        try {
            snapshot = getUser().getEventsManager().getLatestEventSnapshot();
        } catch (DbxModelNotReadyException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        processPendingPhotos();
        if (inBandFragment != null) {
            inBandFragment.setEventsSnapshot(snapshot);
        }
    }

    // Counts pending photos that are no longer local-only and drops ids the snapshot does not know.
    private void processPendingPhotos() {
        // Skipped with no snapshot or when every id is already resolved.
        if (snapshot != null && !hasNoPendingPhotos()) {
            Iterator<Long> iterator = pendingPhotoIds.iterator();
            while (iterator.hasNext()) {
                Long photoId = iterator.next();
                try {
                    // Present and not local-only means removed and counted; present but local-only
                    // stays pending; absent after the first load means dropped uncounted; absent
                    // before it stays pending. Pending {1, 2, 3} with 1 an uploaded video, 2
                    // local-only and 3 unknown after the first load gives videoCount 1 and pending
                    // {2}.
                    if (snapshot.hasPhotoWithId(photoId)) {
                        DbxPhotoItem photo = snapshot.getPhotoById(photoId);
                        if (!photo.getIsLocalOnly()) {
                            iterator.remove();
                            if (photo.getIsVideo()) {
                                videoCount++;
                            } else {
                                photoCount++;
                            }
                        }
                    } else if (snapshot.completedFirstLoad()) {
                        iterator.remove();
                    }
                } catch (DbxModelNotReadyException e) {
                    // Counts already made stay, and the remaining ids stay pending for the next
                    // snapshot.
                    return;
                } catch (DbxException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public void shareToRooms() {
        new RoomsShareEvent(getAnalyticsLogger()).log();
    }

    public void shareToOtherApps() {
        new OtherAppsShareEvent(getAnalyticsLogger()).log();
    }

    /**
     * The intent needs an explicit component, because its class and package names are read
     * directly.
     */
    public void sendShareIntent(Intent intent, boolean success) {
        new ShareIntentEvent(getAnalyticsLogger())
                .setClassName(intent.getComponent().getClassName())
                .setPackageName(intent.getComponent().getPackageName())
                .setAction(intent.getAction())
                .setPhotoCount(photoCount)
                .setVideoCount(videoCount)
                .setSuccess(success)
                .log();
    }

}
