package com.dropbox.carousel.sharing;

/**
 * How a picked app gets the share: the photos' files, or a link to them.
 */
public enum ShareMode {
    PHOTOS,
    LINK,
}
