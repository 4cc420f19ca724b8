/*
 * Runnable posted to the main thread that walks a snapshot iterator of account listeners and calls
 * onAccountChanged on each; running it consumes the iterator.
 */
package com.dropbox.sync.android;

import java.util.Iterator;

class ListenerNotifier implements Runnable {
    
    final DbxAccount account;
    final Iterator iterator;

    ListenerNotifier(DbxAccount account, Iterator iterator) {
        this.account = account;
        this.iterator = iterator;
    }

    @Override
    public void run() {
        while(iterator.hasNext()) {
            AccountChangeListener listener = (AccountChangeListener) iterator.next();
            listener.onAccountChanged(account);
        }
    }
    
}
