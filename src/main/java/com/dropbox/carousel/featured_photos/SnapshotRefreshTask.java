package com.dropbox.carousel.featured_photos;

// This runnable refreshes the snapshot; it is posted to the main thread handler
class SnapshotRefreshTask implements Runnable {
	final FlashbackManager manager;
	
	SnapshotRefreshTask(FlashbackManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// Must run on the main thread, since refreshSnapshot writes unsynchronized fields.
		manager.refreshSnapshot();
	}

}
