package com.dropbox.carousel.sharing;

import com.dropbox.sync.android.DbxException;

/**
 * Lets ShareUriTask ask whether an item is local, or whether a given cache path is valid for it.
 */
public interface FileUriChecker {
    public boolean isLocal(long luid) throws DbxException;
    public boolean isPathValid(long luid, String path) throws DbxException;
}
