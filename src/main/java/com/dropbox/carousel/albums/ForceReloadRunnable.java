/*
 * Handles an album deletion on a started loader. It sets forceReload before calling
 * onContentChanged, so the reload this triggers returns a null result.
 */
package com.dropbox.carousel.albums;

class ForceReloadRunnable implements Runnable {

    final AlbumItemsLoader loader;

    ForceReloadRunnable(AlbumItemsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // if we're not started, ignore it
        if (loader.isStarted()) {
            loader.forceReload = true;
            loader.onContentChanged();
        }
    }
}
