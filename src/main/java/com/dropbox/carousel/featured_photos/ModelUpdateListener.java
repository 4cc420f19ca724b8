/*
 * Receives model update callbacks and posts a ModelUpdateTask to the manager's main-looper
 * handler, so refreshSnapshot runs on the main thread.
 */
package com.dropbox.carousel.featured_photos;

import com.dropbox.sync.android.ModelListener;

class ModelUpdateListener extends ModelListener {
    final FlashbackManager manager;
	
    ModelUpdateListener(FlashbackManager manager) {
        this.manager = manager;
	}

	@Override
    public void onUpdate() {
	    // dispatch the refresh to the UI thread
	    manager.handler.post(new ModelUpdateTask(this));
    }

}
