/*
 * Completes each show or hide at once, stepping through OPENING to OPEN or CLOSING to CLOSED so
 * that listeners still see both states.
 */
package com.dropbox.carousel.lightbox;

/**
 * State transition in which state changes are effective immediately.
 */
class InstantTransition extends TransitionStateMachine {

	InstantTransition(TransitionState state) {
		super(state);
	}

	@Override
	void onShow(long id) {
		transition(TransitionState.OPENING);
		transition(TransitionState.OPEN);
	}

	@Override
	void onShowStart() {}

	@Override
	void onHide(long id) {
		transition(TransitionState.CLOSING);
		transition(TransitionState.CLOSED);
	}

	@Override
	void onHideEnd() {}
}
