/*
 * Relays the sync library's album change and delete callbacks to the loader by posting its
 * changeRunnable or deleteRunnable on the loader's handler. The loader then reacts on the
 * handler's looper thread, not on the callback's thread.
 */
package com.dropbox.carousel.albums;

import com.dropbox.sync.android.DbxAlbumListener;

class AlbumItemsListener extends DbxAlbumListener {

    final AlbumItemsLoader loader;

    AlbumItemsListener(final AlbumItemsLoader loader) {
        this.loader = loader;
    }

    /* (non-Javadoc)
     * @see com.dropbox.sync.android.DbxAlbumListener#onChange()
     */
    @Override
    public void onChange() {
        loader.handler.post(loader.changeRunnable);

    }

    /* (non-Javadoc)
     * @see com.dropbox.sync.android.DbxAlbumListener#onDelete()
     */
    @Override
    public void onDelete() {
        loader.handler.post(loader.deleteRunnable);
    }
}
