package com.dropbox.sync.android;

import java.util.Iterator;

/**
 * Runnable posted to the main thread that walks a listener iterator and calls onAccountRemoved
 * with the same account on every listener it yields.
 */
final class AccountListenerNotifier implements Runnable
{
    final Iterator iterator;
    final DbxAccount account;


    AccountListenerNotifier( Iterator iterator, DbxAccount account )
    {
        this.iterator = iterator;
        this.account = account;
    }


    public void run()
    {
        for ( ; iterator.hasNext(); ( ( AccountListener ) iterator.next() ).onAccountRemoved( account ) )
        {
        }
    }
}
