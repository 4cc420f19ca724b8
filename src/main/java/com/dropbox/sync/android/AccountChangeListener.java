package com.dropbox.sync.android;

/**
 * DbxAccount calls this on the main thread through ListenerNotifier.
 */
public interface AccountChangeListener {
    /**
     * Triggered when the account is unlinked or its account info changes.
     *
     * @param account the account that has changed.
     */
    void onAccountChanged(DbxAccount account);
}
