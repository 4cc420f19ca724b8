package com.dropbox.carousel.albums;

import com.dropbox.carousel.base.BaseUserFragment;

/**
 * Caches the args of a reset call and runs it later; the reset is skipped
 * if the source became active again in the meantime.
 *
 */
class RoomCoversReset implements Runnable {

    final RoomCoversSource owner;
    final BaseUserFragment fragment;

    RoomCoversReset(RoomCoversSource theOwner,
            BaseUserFragment theFragment) {
        this.owner = theOwner;
        this.fragment = theFragment;
    }

    @Override
    public void run() {
        // The loader is destroyed only if no onActive came in between and the fragment is still
        // attached. Id 0 matches the loader started in onActive.
        if (owner.pendingReset && fragment.getActivity() != null) {
            fragment.getLoaderManager().destroyLoader(
                    0);
        }
        owner.pendingReset = false;
    }
}
