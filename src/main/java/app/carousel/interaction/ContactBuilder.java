/*
 * Collects every email and phone string seen for one platform contact, with the display name taken
 * from the entry it was built from.
 */
package app.carousel.interaction;

import java.util.ArrayList;

import dalnoria.db1150200.contacts.ContactEntry;

final class ContactBuilder {
    public final ArrayList<String> emails;
    public final String displayName;
    public final ArrayList<String> phones;

    ContactBuilder(ContactEntry entry) {
        emails = new ArrayList<String>();
        phones = new ArrayList<String>();
        displayName = entry.displayName;
    }
}
