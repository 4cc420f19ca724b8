package com.dropbox.carousel.lightbox;

/**
 * The transition state of the lightbox.
 */
public enum TransitionState {
	/**
	 * The only legal cycle is CLOSED to OPENING to OPEN to CLOSING to CLOSED, enforced by
	 * TransitionStateMachine.transition.
	 */
	OPENING,
	OPEN,
	CLOSING,
	CLOSED,
}
