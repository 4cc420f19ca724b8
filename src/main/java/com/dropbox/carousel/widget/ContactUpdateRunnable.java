package com.dropbox.carousel.widget;

import com.dropbox.sync.android.DbxContactV2;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

/**
 * Helper runnable that handles a me-contact update posted by the ContactUpdateListener.
 */
class ContactUpdateRunnable implements Runnable {
    final ContactUpdateListener outer;
    final DbxContactV2 contact;

    ContactUpdateRunnable(ContactUpdateListener outer, DbxContactV2 contact) {
        this.outer = outer;
        this.contact = contact;
    }

    @Override
    public void run() {
        // Only the first contact is used; the meContact listener is unregistered after it.
        if (outer.view.meContactRegistered) {
            try {
                outer.view.contactManager.unregisterMeContactListener(outer.view.meContactListener);
            } catch (AuthException e) {
                // ignore.
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
            outer.view.meContactRegistered = false;

            // Load the photo for the contact's account.
            outer.view.loadAccountPhoto(contact.getDbxAccountId());
        }
    }
}
