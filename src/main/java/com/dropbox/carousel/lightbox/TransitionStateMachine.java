package com.dropbox.carousel.lightbox;

import app.util.Preconditions;

import java.util.ArrayList;

/**
 * Encapsulates the internal open/close transition state machine.
 */
abstract class TransitionStateMachine {
	private final ArrayList listeners = new ArrayList();
	private TransitionStateListener stateCallback;
	private TransitionState state;

	/**
	 * Starts only at rest, never partway through a transition.
	 */
	TransitionStateMachine(TransitionState state) {
		Preconditions.checkTrue(
			state == TransitionState.OPEN || state == TransitionState.CLOSED
		);
		this.state = state;
	}

	final void addListener(TransitionStateListener listener) {
		// Registering a listener twice fails. Listeners are notified in registration order.
		Preconditions.checkFalse(listeners.contains(listener), "Listener already registered.");
		listeners.add(listener);
	}

	/**
	 * Stops at the first duplicate. Listeners added before it stay registered.
	 */
	final void addListeners(ArrayList listeners) {
		for (final TransitionStateListener listener : (ArrayList<TransitionStateListener>) listeners) {
			addListener(listener);
		}
	}

	final void removeListener(TransitionStateListener listener) {
		Preconditions.checkTrue(listeners.contains(listener), "Listener not registered.");
		listeners.remove(listener);
	}

	/**
	 * A single callback, run after all listeners. Passing null removes it.
	 */
	final void setStateCallback(TransitionStateListener stateCallback) {
		this.stateCallback = stateCallback;
	}

	/**
	 * Get the state.
	 * 
	 * @return The state.
	 */
	final TransitionState getState() {
		return state;
	}
	
	/**
	 * Apply a state transition.
	 * 
	 * @param nextState The next state.
	 */
	protected final void transition(TransitionState nextState) {
		// Each target has exactly one allowed predecessor. Any other move, including to the
		// current state, fails the precondition.
		switch (nextState) {
			case OPENING:
				Preconditions.checkTrue(state == TransitionState.CLOSED,
					"Invalid state transition: " + state + " -> " + nextState
				);
				break;

			case OPEN:
				Preconditions.checkTrue(state == TransitionState.OPENING,
					"Invalid state transition: " + state + " -> " + nextState
				);
				break;
				
			case CLOSING:
				Preconditions.checkTrue(state == TransitionState.OPEN,
					"Invalid state transition: " + state + " -> " + nextState
				);
				break;

			case CLOSED:
				Preconditions.checkTrue(state == TransitionState.CLOSING,
					"Invalid state transition: " + state + " -> " + nextState
				);
				break;

		// Reached only if a state is added without a case here.
		default:
			throw new IllegalStateException("Unknown state: " + state);
		}
	    
		// The state is updated before notifying, so getState() in a callback returns the new
		// state. The list is iterated directly, so a listener must not add or remove listeners
		// during the callback.
		this.state = nextState;
		for (final TransitionStateListener listener : (ArrayList<TransitionStateListener>) listeners) {
			listener.onStateChanged(this.state);
		}
		if (stateCallback != null) {
			stateCallback.onStateChanged(state);
		}
	}

	/**
	 * Called when showing starts.
	 */
	abstract void onShowStart();

	/**
	 * Opens on the given page, moving through OPENING to OPEN.
	 * 
	 * @param id The page id to open on.
	 */
	abstract void onShow(long id);

	/**
	 * Called when hiding ends.
	 */
	abstract void onHideEnd();

	/**
	 * Closes on the given page, moving through CLOSING to CLOSED.
	 * 
	 * @param id The page id to close on.
	 */
	abstract void onHide(long id);
}
