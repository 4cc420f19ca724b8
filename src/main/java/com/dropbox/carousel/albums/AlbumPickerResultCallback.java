/*
 * Receives the picker's outcome, either an existing album id or a new album name, each with
 * extras.
 */
package com.dropbox.carousel.albums;

import android.os.Bundle;

public interface AlbumPickerResultCallback {

    public void onAlbumSelected(long albumId, Bundle extras);

    public void onAlbumNamed(String name, Bundle extras);
}
