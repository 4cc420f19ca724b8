/*
 * Section headers for album lists; each holds the string resource used as its title, which
 * getTitleResId returns for display.
 */
package com.dropbox.carousel.albums;

import com.dropbox.carousel.R;

public enum AlbumHeaderType {
    RECENT_ALBUMS(R.string.album_list_header_recent_albums),
    ALL_ALBUMS(R.string.album_list_header_all_albums),
    RECENT_SHARED_ALBUMS(R.string.shared_albums_list_header_recent_shared_albums),
    ALL_SHARED_ALBUMS(R.string.shared_albums_list_header_all_shared_albums);

    private final int titleResId;

    private AlbumHeaderType(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
