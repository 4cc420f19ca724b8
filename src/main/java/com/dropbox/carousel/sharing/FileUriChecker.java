package com.dropbox.carousel.sharing;

/**
 * Lets ShareUriTask ask whether an item is local, or whether a given cache path is valid for it.
 */
public interface FileUriChecker {
    public boolean isLocal(long luid);
    public boolean isPathValid(long luid, String path);
}
