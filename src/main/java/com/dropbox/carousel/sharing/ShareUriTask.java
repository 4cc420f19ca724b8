/*
 * Resolves a shareable content URI for one item and can run as a Callable. A local item gets
 * ShareUtils.forLocalItem. A non-local item gets forCachedItem only when its export file path
 * checks as valid. Otherwise the result is null. A null result from the first attempt triggers one
 * retry.
 */
package com.dropbox.carousel.sharing;

import android.content.Context;
import android.net.Uri;

import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import java.util.concurrent.Callable;

public class ShareUriTask implements Callable {
    private final Context context;
    private final FileUriChecker checker;
    private final String authority;
    private final long luid;

    @Override
    public Object call() {
        return fetchUri();
    }

    public ShareUriTask(Context context, FileUriChecker checker, String authority, long luid) {
        this.context = context;
        this.checker = checker;
        this.authority = authority;
        this.luid = luid;
    }

    // makes up to two attempts; returns null if neither yields a URI
    public Uri fetchUri() {
        // The retry happens whenever the first try yields null, whether that came from an
        // AuthException or from a non-local item whose export path is not valid.
        for (int i = 0; i < 2; i++) {
            Uri uri = tryGetUri();
            if (uri != null) {
                return uri;
            }
        }
        return null;
    }

    private Uri tryGetUri() {
        Uri uri = null;
        // An AuthException makes this attempt yield null, so fetchUri tries again. A DbxException is rethrown
        // unchecked.
        try {
            if (checker.isLocal(luid)) {
                uri = ShareUtils.forLocalItem(authority, luid);
            } else if (checker.isPathValid(luid, ShareUtils.getExportFile(context, luid).getPath())) {
                uri = ShareUtils.forCachedItem(authority, luid);
            }
        } catch (AuthException e) {
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
        return uri;
    }
}
