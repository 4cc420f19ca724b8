package com.dropbox.carousel.sharing;

/**
 * Receives, on the caller's handler, the link ShareUtils.startShareLinkTask made.
 */
public interface ShareLinkCallback {
    void onLinkReady(String link);

    void onFailure();
}
