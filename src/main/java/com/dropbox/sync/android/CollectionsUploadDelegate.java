package com.dropbox.sync.android;

/**
 * Hands the camera-roll code's events to the account's ledger: what the scanner, loaders and
 * observers report goes to the account they work for.
 */
public class CollectionsUploadDelegate {
    final DbxAccount account;

    public CollectionsUploadDelegate(DbxAccount account) {
        this.account = account;
    }

    /** Submits the event for the account. */
    public void a(LedgerEvent event) {
        event.submit(account);
    }
}
