/*
 * Tags an album-list row as either a section header or an album.
 */
package com.dropbox.carousel.albums;

public enum AlbumItemKind {
    HEADER,
    ALBUM
}
