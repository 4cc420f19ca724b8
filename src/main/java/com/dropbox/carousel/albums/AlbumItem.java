/*
 * Immutable album row in an album list, carrying the album summary, its photo count and whether it
 * is selected; its kind is fixed to ALBUM so lists can tell it from headers.
 */
package com.dropbox.carousel.albums;

public final class AlbumItem extends AlbumListItem {
    private final AlbumSummary album;
    private final int photoCount;
    private final boolean selected;

    public AlbumItem(AlbumSummary album, int photoCount, boolean selected) {
        super(AlbumItemKind.ALBUM);
        this.album = album;
        this.photoCount = photoCount;
        this.selected = selected;
    }

    public AlbumSummary getAlbum() {
        return album;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public boolean isSelected() {
        return selected;
    }
}
