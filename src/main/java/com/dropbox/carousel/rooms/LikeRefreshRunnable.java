/*
 * Refreshes the liker list when run; LikeRefreshListener runs it on the UI thread.
 */
package com.dropbox.carousel.rooms;

class LikeRefreshRunnable implements Runnable {
    final LikeRefreshListener listener;

    LikeRefreshRunnable(LikeRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.refreshLikerList();
    }
}
