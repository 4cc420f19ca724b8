/*
 * Turns model updates into a nav-count refresh posted to the activity's handler, so the refresh
 * runs on that handler's thread rather than on the callback's thread.
 */
package com.dropbox.carousel;

import com.dropbox.sync.android.ModelListener;

class ModelUpdateListener extends ModelListener {

    final MainActivity activity;

    ModelUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdate() {
        // reschedule the update on the activity's handler
        activity.handler.post(new ModelUpdateRunnable(this));
    }
}
