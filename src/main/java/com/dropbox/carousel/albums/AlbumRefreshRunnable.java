/*
 * Runnable that, when run, refreshes the album list fragment reached through the owning
 * AlbumsDataListener.
 */
package com.dropbox.carousel.albums;

class AlbumRefreshRunnable implements Runnable {
    final AlbumsDataListener owner;

    AlbumRefreshRunnable(AlbumsDataListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.refresh();
    }
}
