/*
 * Background thread that waits a startup delay and reads email and phone contacts from a
 * ContactsStore. It merges them by contact id into one DbxLocalContact per person, sorted by name,
 * and hands the list to the search manager before refreshing the search index. The store is closed
 * whether or not the reads succeed. A failed read propagates out of run and ends the thread before
 * the manager is called.
 */
package app.carousel.interaction;

import android.os.SystemClock;

import com.dropbox.sync.android.CarouselSearchManager;
import com.dropbox.sync.android.DbxLocalContact;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

import dalnoria.db1150200.contacts.ContactEntry;
import dalnoria.db1150200.contacts.ContactsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ContactsSyncThread extends Thread {
    final long delayMillis;
    final ContactsStore contactSource;
    final CarouselSearchManager manager;

    ContactsSyncThread(long delayMillis, ContactsStore contactSource, CarouselSearchManager manager) {
        this.delayMillis = delayMillis;
        this.contactSource = contactSource;
        this.manager = manager;
    }

    public void run() {
        // SystemClock.sleep defers interrupts instead of throwing, so the full delay always
        // elapses before any contact is read.
        SystemClock.sleep(delayMillis);

        // Collect contacts data from the platform
        ArrayList<DbxLocalContact> contacts = new ArrayList<DbxLocalContact>();

        try {
            // Keyed by contactId so that one person with several addresses becomes one contact;
            // for example, two email entries and one phone entry for the same id give emails of
            // size 2 and phones of size 1.
            Map<Long, ContactBuilder> contactBuilders = new HashMap<Long, ContactBuilder>();

            // Email contacts
            for (ContactEntry entry : (List<ContactEntry>) contactSource.getEmailContacts()) {
                // Only the first entry seen for an id creates the builder, so the display name
                // comes from that entry; later entries for the id only add their address or
                // number.
                if (!contactBuilders.containsKey(entry.contactId)) {
                    contactBuilders.put(entry.contactId, new ContactBuilder(entry));
                }
                contactBuilders.get(entry.contactId).emails.add(entry.emailAddress);
            }

            // Phone contacts
            for (ContactEntry entry : (List<ContactEntry>) contactSource.getPhoneContacts()) {
                if (!contactBuilders.containsKey(entry.contactId)) {
                    contactBuilders.put(entry.contactId, new ContactBuilder(entry));
                }
                contactBuilders.get(entry.contactId).phones.add(entry.phoneNumber);
            }

            // Convert into local contacts
            for (ContactBuilder builder : contactBuilders.values()) {
                contacts.add(new DbxLocalContact(builder.displayName,
                                                 "",
                                                 "",
                                                 builder.emails,
                                                 builder.phones,
                                                 new ArrayList<String>(),
                                                 ""));
            }

            // Sort the contacts by display name
            Collections.sort(contacts, new ContactNameComparator(this));
        } finally {
            // Closing in finally releases the store even when getEmailContacts or getPhoneContacts
            // throws.
            contactSource.close();
        }

        // Update search index with contacts
        try {
            manager.setLocalContacts(contacts);
        } catch (AuthException e) {
            // On AuthException both the contact update and the index refresh are skipped.
            return;
        } catch (DbxException e) {
            // Any other sync failure ends this thread unchecked, so the index refresh below does
            // not run.
            throw new RuntimeException(e);
        }

        // Runs only after setLocalContacts succeeded, so the refresh works from the new contact
        // list.
        SearchIndexSync.updateSearchIndex(manager);
    }
}
