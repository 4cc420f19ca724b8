/*
 * Forwards a room-list change to its loader only while that loader is started, so a stopped loader
 * ignores late notifications.
 */
package com.dropbox.carousel.rooms;

class ContentChangedRunner implements Runnable {
    final RoomSettingsLoader loader;

    ContentChangedRunner(RoomSettingsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.isStarted()) {
            loader.onContentChanged();
        }
    }
}
