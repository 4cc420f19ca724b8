/*
 * Album-list row for a section header; its kind is fixed to HEADER and it carries the header type
 * that gives its title.
 */
package com.dropbox.carousel.albums;

public final class HeaderItem extends AlbumListItem {

    private final AlbumHeaderType headerType;

    HeaderItem(AlbumHeaderType headerType) {
        super(AlbumItemKind.HEADER);
        this.headerType = headerType;
    }

    public AlbumHeaderType getHeaderType() {
        return headerType;
    }
}
