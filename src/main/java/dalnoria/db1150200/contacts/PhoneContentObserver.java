package dalnoria.db1150200.contacts;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Drops the store's cached phone rows when the contacts provider reports a change, so the next
 * getPhoneContacts call reads them again.
 */
class PhoneContentObserver extends ContentObserver {

    final ContactsStore store;

    PhoneContentObserver(ContactsStore store, Handler handler) {
        super(handler);
        this.store = store;
    }

    @Override
    public void onChange(boolean selfChange) {
        synchronized (this.store) {
            this.store.phoneCache = null;
        }
    }
}
