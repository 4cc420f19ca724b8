/*
 * Moves room-list change callbacks onto the loader's handler thread, where ContentChangedRunner
 * reloads only if the loader is still started.
 */
package com.dropbox.carousel.rooms;

import com.dropbox.carousel.model.RoomListListener;

class RoomsChangeListener implements RoomListListener {
    final RoomSettingsLoader loader;

    RoomsChangeListener(RoomSettingsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onRoomListChanged() {
        loader.handler.post(loader.contentChangedRunnable);
    }
}
