package com.dropbox.carousel.sharing;

/**
 * Where a shared photo's file comes from: the camera roll, or a copy exported from the server.
 */
public enum PhotoSource {
    LOCAL,
    SERVER,
}
