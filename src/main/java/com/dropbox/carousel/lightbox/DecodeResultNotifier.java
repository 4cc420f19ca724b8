/*
 * Delivers one decoded thumbnail to the loader's listeners. The decoder thread posts it to the
 * loader's handler, and it iterates over a copy so listeners may unregister during onDecoded.
 */
package com.dropbox.carousel.lightbox;

import java.util.HashSet;
import java.util.Set;

class DecodeResultNotifier implements Runnable {
	final ThumbnailDecoderThread owner;
	final long id;
	final DecodedImageResult result;

	DecodeResultNotifier(ThumbnailDecoderThread owner, long id, DecodedImageResult result) {
		this.owner = owner;
		this.id = id;
		this.result = result;
	}

	@Override
	public void run() {
		// dispatch the result to a snapshot of the listeners
		final Set<DecodeListener> copy = new HashSet<DecodeListener>(owner.owner.listeners);
		for (DecodeListener l : copy) {
			l.onDecoded(id, result);
		}
	}
}
