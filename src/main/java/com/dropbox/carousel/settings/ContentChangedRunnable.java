/*
 * Runs on the loader's handler and tells the loader its content changed, but only while the loader
 * is started.
 */
package com.dropbox.carousel.settings;

class ContentChangedRunnable implements Runnable {
    ContentChangedRunnable(HiddenPhotosLoader loader) {
        this.loader = loader;
    }
    @Override
    public void run() {
        if (loader.isStarted()) {
            loader.onContentChanged();
        }
    }

    final HiddenPhotosLoader loader;
}
