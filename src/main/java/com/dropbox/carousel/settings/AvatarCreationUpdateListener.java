/*
 * Forwards each model update to the activity's handler as a LatestEventSnapshotRunnable, so the
 * follow-up work runs on the handler's looper thread, not the notifying one.
 */
package com.dropbox.carousel.settings;

import com.dropbox.sync.android.ModelListener;

class AvatarCreationUpdateListener extends ModelListener {
    final AvatarCreationActivity activity;

    AvatarCreationUpdateListener(AvatarCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        activity.handler.post(new LatestEventSnapshotRunnable(this));
    }
}
