/*
 * Turns prefetch callbacks into a PrefetchedFlagTask posted on the manager's main-looper handler,
 * so the prefetched flag changes only on that thread.
 */
package com.dropbox.carousel.featured_photos;

import com.dropbox.sync.android.FlashbackPrefetchedListener;

class PrefetchedListener extends FlashbackPrefetchedListener {
    final FlashbackManager manager;
	
    PrefetchedListener(FlashbackManager manager) {
        this.manager = manager;
	}

	@Override
	public void onFlashbackPrefetched() {
	    // set the flag on the UI thread
	    manager.handler.post(new PrefetchedFlagTask(this));
	}

}
