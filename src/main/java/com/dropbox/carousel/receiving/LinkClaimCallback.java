/*
 * Listener for a resolved shortened link: it claims the link's room token through the manager,
 * passing the force flag given at construction.
 */
package com.dropbox.carousel.receiving;

import app.util.Preconditions;

// Claims the room token of a resolved link
class LinkClaimCallback implements ReceivingListener {
	final ShareTokenManager owner;
	final boolean force;

	LinkClaimCallback(ShareTokenManager owner, boolean force) {
		this.owner = owner;
		this.force = force;
	}

	@Override
	public void onLinkIntercepted(InterceptedLinkUtils$InterceptedLinkInfo linkInfo) {
		Preconditions.noOpQuiet();
		// Only room-invite links are expected to reach this callback.
		Preconditions.checkTrue(linkInfo.getType() == ReceivingScreen.ROOM_INVITE);
		owner.claimShareToken2(linkInfo.getRoomToken(), force);
	}

	/**
	 * A link that cannot be resolved leaves nothing to claim.
	 */
	@Override
	public void onDismiss() {}
}
