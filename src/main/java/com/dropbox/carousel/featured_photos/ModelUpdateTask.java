package com.dropbox.carousel.featured_photos;

// This is the runnable that performs the model refresh on the UI thread
class ModelUpdateTask implements Runnable {
	final ModelUpdateListener listener;
	
	ModelUpdateTask(ModelUpdateListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		// Reads the snapshot that is latest when this runs, not when notified.
		listener.manager.refreshSnapshot();
	}
}
