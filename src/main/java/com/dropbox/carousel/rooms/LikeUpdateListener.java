/*
 * Refreshes the activity's liker list whenever a like changes, running the refresh on the UI
 * thread via runOnUiThread.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.model.ChangeListener;

class LikeUpdateListener implements ChangeListener {
    final LikerListActivity activity;

    LikeUpdateListener(LikerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        activity.runOnUiThread(new LikeUpdateRunnable(this));
    }
}
