/*
 * Runs on the fragment's handler and re-renders the screen from the manager's current state
 * through updateUi.
 */
package com.dropbox.carousel.mass_delete;

class StateChangedRunnable implements Runnable {
    final MassDeleteStateListener listener;

    StateChangedRunnable(MassDeleteStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.updateUi();
    }
}
