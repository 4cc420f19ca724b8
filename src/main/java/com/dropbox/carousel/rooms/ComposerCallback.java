/*
 * Routes the composer's send and add-photos actions to the fragment, which posts the message or
 * opens the events picker with the current picks.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.sharing.ComposerActionListener;

class ComposerCallback implements ComposerActionListener {
    final RoomFragment fragment;

    ComposerCallback(RoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSend() {
        fragment.sendPost();
    }

    @Override
    public void onAddPhotos() {
        // Start the events view with our existing photo picks.
        fragment.openEventsPicker();
    }
}
