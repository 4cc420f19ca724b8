/*
 * Posted by ContactPhotoListener. When run, it reloads the composer's selected photos through
 * refreshPhotos on the handler's thread.
 */
package com.dropbox.carousel.sharing;

/* package */ class RefreshRunnable implements Runnable {
    RefreshRunnable(ContactPhotoListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.controller.refreshPhotos();
    }

    final ContactPhotoListener listener;
}
