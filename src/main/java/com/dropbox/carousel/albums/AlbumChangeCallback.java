/*
 * Callback interface whose single method signals that album data changed.
 */
package com.dropbox.carousel.albums;

public interface AlbumChangeCallback {
    public void onChanged();
}
