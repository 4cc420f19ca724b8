package dalnoria.db1150200.contacts;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Drops the store's cached email rows when the contacts provider reports a change, so the next
 * getEmailContacts call reads them again.
 */
class EmailContentObserver extends ContentObserver {

    final ContactsStore store;

    EmailContentObserver(ContactsStore store, Handler handler) {
        super(handler);
        this.store = store;
    }

    @Override
    public void onChange(boolean selfChange) {
        synchronized (this.store) {
            this.store.emailCache = null;
        }
    }
}
