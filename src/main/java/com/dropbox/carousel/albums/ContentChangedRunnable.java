/*
 * Posted by AlbumItemsListener on album changes; it calls onContentChanged only while the loader
 * is started.
 */
package com.dropbox.carousel.albums;

class ContentChangedRunnable implements Runnable {

    final AlbumItemsLoader loader;

    ContentChangedRunnable(AlbumItemsLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // if we're not started, ignore it
        if (loader.isStarted()) {
            loader.onContentChanged();
        }
    }
}
