/*
 * Callbacks for album-list interaction: a tapped position, a tapped album with its counts and
 * selection state, and a new list source.
 */
package com.dropbox.carousel.albums;

import app.util.Either;

public interface AlbumSelectionListener {
    public void onItemTapped(int itemNo);
    public void onAlbumTapped(Either albumId,
        int itemNo, int currentPosition, boolean isInSelection);
    public void onSourceChanged(AlbumList newSource);
}
