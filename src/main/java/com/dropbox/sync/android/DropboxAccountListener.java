package com.dropbox.sync.android;

/**
 * Receives account callbacks from a {@link Dropbox} instance.
 *
 * @see Dropbox#addListener
 */
public interface DropboxAccountListener {
    /**
     * Called when the account manager reports an account.
     *
     * @param dropbox
     *            The {@link Dropbox} instance doing the callback.
     * @param account
     *            The {@link DbxAccount} that triggered the callback.
     */
    void onAccountAvailable(Dropbox dropbox, DbxAccount account);
}
