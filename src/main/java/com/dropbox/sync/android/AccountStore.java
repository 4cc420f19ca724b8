package com.dropbox.sync.android;

import java.util.List;

/**
 * Saves and restores an app key's account list; loading needs the manager and config to rebuild
 * each account.
 */
interface AccountStore
{
    public abstract void saveAccounts( String s, List list );

    public abstract List loadAccounts( String s, AccountManager2 accountmanager2, ClientConfig clientconfig );
}
