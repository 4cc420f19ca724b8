/*
 * Base type for album-list rows; the factories build a HeaderItem or an AlbumItem, and each
 * subclass fixes its kind so adapters can switch on getKind.
 */
package com.dropbox.carousel.albums;

public abstract class AlbumListItem {

    public static AlbumListItem headerItem(AlbumHeaderType headerType) {
        return new HeaderItem(headerType);
    }

    public static AlbumListItem albumItem(AlbumSummary album, int photoCount, boolean isSelected) {
        return new AlbumItem(album, photoCount, isSelected);
    }

    private final AlbumItemKind kind;

    AlbumListItem(AlbumItemKind kind) {
        this.kind = kind;
    }

    public AlbumItemKind getKind() {
        return kind;
    }
}
