package com.dropbox.carousel.lightbox;

/**
 * A listener for state change notifications.
 */
public interface TransitionStateListener {
	/**
	 * Called when the state changes.
	 * 
	 * @param state The new state.
	 */
	void onStateChanged(TransitionState state);
}
