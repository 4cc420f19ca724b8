/*
 * Supplies a Ledger, given either a DbxAccount or a Dropbox instance.
 */
package com.dropbox.sync.android;

import com.dropbox.ledger.android.Ledger;

public interface LedgerProvider
{
	public Ledger getLedger(DbxAccount account);
	public Ledger getLedger(Dropbox dbx);
}
