/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dropbox.carousel.albums;

class AlbumListPlaceholder {

}
