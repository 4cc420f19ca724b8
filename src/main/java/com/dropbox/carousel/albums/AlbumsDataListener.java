/*
 * Turns each album change callback into a refresh posted to the fragment's handler, so refresh
 * runs on the handler's thread and not on the caller's.
 */
package com.dropbox.carousel.albums;

class AlbumsDataListener implements AlbumChangeCallback {
    final AlbumListFragment fragment;

    AlbumsDataListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        fragment.handler.post(new AlbumRefreshRunnable(this));
    }
}
