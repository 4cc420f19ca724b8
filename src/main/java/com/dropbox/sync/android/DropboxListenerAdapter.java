/*
 * Wraps a DropboxAccountListener as an account-manager listener, forwarding each onAccountRemoved
 * callback as onAccountAvailable with the stored Dropbox instance.
 */
package com.dropbox.sync.android;

class DropboxListenerAdapter implements AccountListener {

    final Dropbox dropbox;
    final DropboxAccountListener listener;

    DropboxListenerAdapter(Dropbox dropbox, DropboxAccountListener listener) {
        this.dropbox = dropbox;
        this.listener = listener;
    }

    @Override
    public void onAccountRemoved(DbxAccount account) {
        listener.onAccountAvailable(dropbox, account);
    }
}
