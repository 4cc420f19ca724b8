/*
 * Hosts the featured photos fragment and keeps it fed from the flashback model. onStartWithUser
 * registers a listener under flashbackId, which is null when there is no id extra. It marks a
 * given flashback as seen and pushes a first snapshot. Each model update then refreshes the
 * fragment again. onStopWithUser unregisters the listener, so refreshes come from the model only
 * between start and stop. The fragment is created once, found again by its tag after recreation,
 * and given the click listener on every create.
 */
package com.dropbox.carousel.featured_photos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dropbox.carousel.MainActivity;
import com.dropbox.carousel.R;
import com.dropbox.carousel.base.CarouselBaseUserActivity;
import com.dropbox.carousel.sharing.FlashbackEventsSubscription;
import com.dropbox.carousel.sharing.SharePhotosLauncher;
import com.dropbox.carousel.widget.PhotoView;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.FlashbackEventsSnapshot;
import com.dropbox.sync.android.FlashbackModel;
import com.dropbox.sync.android.ModelListener;

import java.util.Collections;

/**
 * Featured photos: the latest featured events, or one flashback when opened from its link. Its
 * list follows the flashback model; tapping a photo shows it in the timeline, its share button
 * shares it.
 */
public class FeaturedPhotosActivity extends CarouselBaseUserActivity {
    private static final String EXTRA_FLASHBACK_ID = "EXTRA_FLASHBACK_ID";
    private static final String FRAG_TAG = "FEATURED_PHOTOS_FRAG_TAG";

    private final Handler handler = new Handler();
    private FeaturedPhotosFragment fragment;
    private String flashbackId;

    /**
     * The update is posted through handler rather than handled in place, so refreshSnapshot runs
     * on the looper the activity was built on.
     */
    private final ModelListener modelListener = new ModelListener() {
        @Override
        public void onUpdate() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshSnapshot();
                }
            });
        }
    };

    /**
     * A tap on the photo view opens the main timeline scrolled to that photo. onPhotoClicked
     * shares just that one photo, tagged with this flashback's subscription, even when flashbackId
     * is null.
     */
    private final FeaturedPhotosListener photoListener = new FeaturedPhotosListener() {
        @Override
        public void onPhotoViewClicked(PhotoView view, DbxPhotoItem photo) {
            startActivity(MainActivity.createScrollToPhotoIntent(FeaturedPhotosActivity.this,
                    photo.getId(), null));
        }

        @Override
        public void onPhotoClicked(DbxPhotoItem photo) {
            SharePhotosLauncher.share(FeaturedPhotosActivity.this, Collections.singletonList(photo),
                    false, 0, new FlashbackEventsSubscription(flashbackId));
        }

        @Override
        public void onPhotoLongClicked(DbxPhotoItem photo) {
        }
    };

    public static Intent createIntent(Context context) {
        return new Intent(context, FeaturedPhotosActivity.class);
    }

    /**
     * Without this extra, flashbackId stays null and the screen shows the latest featured
     * snapshot.
     */
    public static Intent createIntentForId(Context context, String flashbackId) {
        return createIntent(context).putExtra(EXTRA_FLASHBACK_ID, flashbackId);
    }

    @Override
    protected void onCreateWithUser(Bundle savedInstanceState) {
        super.onCreateWithUser(savedInstanceState);
        setContentView(R.layout.frag_container);
        flashbackId = getIntent().getStringExtra(EXTRA_FLASHBACK_ID);

        // The fragment manager keeps the fragment under FRAG_TAG across recreation; looking it up
        // first stops a second copy from being added.
        fragment = (FeaturedPhotosFragment) getSupportFragmentManager().findFragmentByTag(FRAG_TAG);
        if (fragment == null) {
            fragment = FeaturedPhotosFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frag_container, fragment, FRAG_TAG).commit();
        }
        // Done on both paths, so a found fragment also reports its clicks here.
        fragment.setListener(photoListener);
    }

    private FlashbackModel model() throws DbxException {
        return getCollectionsManager().getClient().flashbackModel();
    }

    @Override
    protected void onStartWithUser() {
        super.onStartWithUser();
        // The listener is registered even with a null id; only marking as seen needs one. On an
        // auth failure the method returns before refreshSnapshot, so the list is not filled.
        try {
            model().registerFlashbackListener(flashbackId, modelListener);
            if (flashbackId != null) {
                model().markFlashbackAsSeenAsync(flashbackId);
            }
        } catch (AuthException e) {
            return;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        // Pulls the first snapshot now instead of waiting for the next model update.
        refreshSnapshot();
    }

    @Override
    protected void onStopWithUser() {
        // Undoes the registration from onStartWithUser. An auth failure is ignored, and any other
        // DbxException is rethrown unchecked.
        try {
            model().unregisterFlashbackListener(modelListener);
        } catch (AuthException e) {
            // Signed out: nothing left to unregister from.
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        super.onStopWithUser();
    }

    /**
     * A null flashbackId reads the latest events, and a set one reads that flashback. A null
     * snapshot leaves the fragment showing what it already had.
     */
    final void refreshSnapshot() {
        try {
            FlashbackEventsSnapshot snapshot = flashbackId == null
                    ? model().getLatestEventsSnapshot()
                    : model().getEventsSnapshotForFlashback(flashbackId);
            if (snapshot != null) {
                fragment.updateSnapshot(snapshot);
            }
        } catch (AuthException e) {
            // Signed out: the list stays as it is.
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }
}
