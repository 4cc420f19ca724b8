package com.dropbox.carousel.albums;

import com.dropbox.sync.android.ModelListener;

/**
 * Listens for the updates of the album list and notifies the dispatcher
 *
 */
class AlbumCoversListener extends ModelListener {

    final AlbumCoversSource source;

    AlbumCoversListener(AlbumCoversSource theSource) {
        this.source = theSource;
    }

    /**
     * Forwards every album list update to the source, which then tells its callbacks.
     */
    @Override
    public void onUpdate() {
        source.notifyListeners();
    }
}
