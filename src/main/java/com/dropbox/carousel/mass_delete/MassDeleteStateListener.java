/*
 * Relays manager state changes to the fragment's handler, so each change re-renders the screen
 * through StateChangedRunnable on that handler's thread.
 */
package com.dropbox.carousel.mass_delete;

import com.dropbox.sync.android.DbxMassDeleteListener;

class MassDeleteStateListener extends DbxMassDeleteListener {
    final MassDeleteFragment owner;

    MassDeleteStateListener(MassDeleteFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged() {
        owner.handler.post(new StateChangedRunnable(this));
    }
}
