/*
 * Receives the album name the user confirmed in ChooseAlbumNameDialog.
 */
package com.dropbox.carousel.albums;

public interface AlbumNameListener {
    public void onNameChosen(String name);
}
