/*
 * Relays events-screen callbacks into MainActivity state and UI. Selection mode locks the drawer
 * closed and hides the tabs until it ends. The hint callbacks re-run the onboarding hint refresh.
 * Each new events snapshot is stored on the activity and, once its count can be read, settles a
 * pending photo check and a pending analytics timestamp.
 */
package com.dropbox.carousel;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import dalnoria.db1150200.analytics.ViewLocation;

import com.dropbox.carousel.events.EventsCallbacks;
import com.dropbox.carousel.lightbox.LightboxController;
import com.dropbox.carousel.model.SelectionModel;
import com.dropbox.carousel.sharing.LatestEventsSubscription;
import com.dropbox.carousel.sharing.SharePhotosLauncher;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.EventsModelSnapshot;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

class ActivityEventsListener implements EventsCallbacks {

    final MainActivity activity;

    ActivityEventsListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoSelected(DbxPhotoItem photo) {
        // no-op
    }

    @Override
    public void onShareSelection(SelectionModel selectionModel, ViewLocation viewLocation) {
        // Shares only the currently selected photos; the view location argument is not passed on.
        SharePhotosLauncher.share(activity, selectionModel.selectedPhotos(), true, 1, new LatestEventsSubscription());
    }

    @Override
    public void onSelectionModeStarted() {
        // While inSelectionMode is true, PagerTouchInterceptor claims every touch.
        // onSelectionModeEnded clears it and undoes the drawer and tab changes.
        activity.inSelectionMode = true;
        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        activity.tabLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSelectionModeEnded() {
        activity.inSelectionMode = false;

        activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        if (activity.showEventHint) {
            activity.refreshOnboardingHint();
        }

        activity.tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLightboxChanged(LightboxController lightbox) {
        if (activity.showPhotoHint) {
            activity.refreshOnboardingHint();
        }
    }

    @Override
    public void onHideNotUndone() {
        activity.refreshOnboardingHint();
    }

    @Override
    public void onSnapshotUpdated(EventsModelSnapshot snapshot) {
        activity.eventsSnapshot = snapshot;
        // A null snapshot is still stored, which replaces the activity's previous one, but the
        // count checks below are skipped.
        if (activity.eventsSnapshot != null) {
            int count;
            try {
                count = snapshot.getCount();
            } catch (AuthException e) {
                // If the count can't be read because of an auth failure, both pending values stay
                // set, so a later snapshot can handle them.
                return;
            }
            if (activity.pendingPhotoCheck && count > 0) {
                activity.refreshEventsList();
                activity.pendingPhotoCheck = false;
            }
            // A resumedTime of -1 means no resume is waiting. It is reset after the first readable
            // snapshot even when the count is zero, so an empty list records no analytics screen
            // for that resume.
            if (activity.resumedTime != -1L) {
                if (count != 0) {
                    activity.eventsFragment.setAnalyticsScreen(activity.resumedTime, activity.getSyncContext());
                }
                activity.resumedTime = -1L;
            }
        }
    }
}
