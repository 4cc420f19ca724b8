package com.dropbox.sync.android;

/**
 * Hands the camera roll's ledger events to an account: each event is submitted for the account
 * given at construction.
 */
public class CollectionsUploadDelegate {
    private final DbxAccount account;

    public CollectionsUploadDelegate(DbxAccount account) {
        this.account = account;
    }

    public void a(LedgerEvent event) {
        event.submit(account);
    }
}
