/*
 * Runnable that calls teardown on the owner held by its TeardownListener.
 */
package com.dropbox.carousel.featured_photos;

class ManagerTeardownTask implements Runnable {
	final TeardownListener target;
	
	ManagerTeardownTask(TeardownListener target) {
		this.target = target;
	}

	@Override
	public void run() {
		target.owner.teardown();
	}

}
