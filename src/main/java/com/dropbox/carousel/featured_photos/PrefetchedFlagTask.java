package com.dropbox.carousel.featured_photos;

// This task sets the prefetched flag on the UI thread
class PrefetchedFlagTask implements Runnable {
	final PrefetchedListener listener;
	
	PrefetchedFlagTask(PrefetchedListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// Once loaded, the next snapshot refresh clears this flag again.
		listener.manager.prefetched = true;
	}
}
