package com.dropbox.carousel.albums;

/**
 * Calls owner.albumActivity.updateTitle() when run, for example after being posted to a Handler.
 */
class ReloadTask implements Runnable {

    final AlbumActivityModelListener owner;

    ReloadTask(AlbumActivityModelListener theOwner) {
        this.owner = theOwner;
    }


    @Override
    public void run() {
        owner.albumActivity.updateTitle();
    }
}
