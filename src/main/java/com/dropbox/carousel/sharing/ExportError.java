package com.dropbox.carousel.sharing;

/**
 * Why an export of one photo into a document failed.
 */
public enum ExportError {
    /** The download failed on the network or the server. */
    CONNECTION,
    /** The account is no longer authorized. */
    UNAUTHORIZED,
    /** The photo has no camera-roll copy (a download is tried next). */
    PHOTO_NOT_FOUND,
    /** Reading the photo or writing the document failed. */
    FILE,
    /** The export was cancelled. */
    CANCELLED,
}
