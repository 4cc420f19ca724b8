/*
 * Background thread that performs one share-token claim through the owning manager, passing the
 * token and force flag along unchanged.
 */
package com.dropbox.carousel.receiving;

class ClaimShareThread extends Thread {
	final ShareTokenManager owner;
	final String token;
	final boolean force;

	ClaimShareThread(ShareTokenManager owner, String token, boolean force) {
		super();
		this.owner = owner;
		this.token = token;
		this.force = force;
	}

	public void run() {
		owner.claimShareToken2(token, force);
	}
}
