/*
 * Resolves a Ledger in one of two ways: from a Dropbox through its account manager, or from an
 * account through its config.
 */
package com.dropbox.sync.android;

import com.dropbox.ledger.android.Ledger;

final class DefaultLedgerProvider implements LedgerProvider {
    @Override
    public Ledger getLedger(Dropbox dropbox) {
        return dropbox.getAccountManager().getLedger();
    }

    @Override
    public Ledger getLedger(DbxAccount account) {
        return account.getConfig().getLedger();
    }
}
