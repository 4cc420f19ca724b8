/*
 * Keeps the fragment's selected-thumbnail strip and selection session in step with the selection
 * model. On each change the strip gets a fresh snapshot; on clear it is hidden and torn down; on
 * entering selection mode it is set up and shown.
 */
package com.dropbox.carousel.events;

import dalnoria.db1150200.analytics.MultiselectSelectionModeEvent;

import com.dropbox.carousel.model.SelectionListener;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.MetadataSnapshotClient;

class EventsDataListener implements SelectionListener {
    EventsDataListener(EventsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectionChanged() {
        try {
            // snapshotAndReset hands back the current selection. An empty snapshot is not swapped
            // in, so the strip keeps its previous data. A sign-out is ignored, and other sync
            // errors are rethrown unchecked.
            final MetadataSnapshotClient snapshot = fragment.mSelectionModel.snapshotAndReset();
            if (snapshot.itemCount() != 0) {
                fragment.mSelectedThumbnails.swapDataClient(snapshot);
            }
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        // The subscription can be null, for instance after SelectionModeCallback clears it when
        // its action mode ends; invalidation is skipped then.
        if (fragment.mOverlaySessionSubscription != null) {
            fragment.mOverlaySessionSubscription.invalidate();
        }
    }

    @Override
    public void onSelectionCleared() {
        fragment.mSelectedThumbnails.setVisible(false);
        fragment.mSelectedThumbnails.teardown();
        fragment.unsubscribeFromSession();
    }

    @Override
    public void onSelectionModeEntered() {
        // No analytics event is logged while the fragment is locked in selection mode.
        if (!fragment.mLockedInSelectionMode) {
          new MultiselectSelectionModeEvent().submit(fragment.getSyncContext());
        }

        // Clear out the thumbnail model and enable its updates.
        fragment.mSelectedThumbnails.setup();
        fragment.mSelectedThumbnails.setVisible(true);
        // The verify-email overlay appears only when the lightbox is open and the email is still
        // unverified.
        if (fragment.mLightbox.isOpen() && !fragment.isEmailVerified()) {
            fragment.showVerifyEmailOverlay();
        }
        fragment.subscribeToSession();
    }

    final EventsFragment fragment;
}
