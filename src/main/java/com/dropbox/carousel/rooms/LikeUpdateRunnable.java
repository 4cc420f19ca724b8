/*
 * Refreshes the liker list when run; LikeUpdateListener runs it on the UI thread.
 */
package com.dropbox.carousel.rooms;

class LikeUpdateRunnable implements Runnable {
    final LikeUpdateListener listener;

    LikeUpdateRunnable(LikeUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshLikerList();
    }
}
