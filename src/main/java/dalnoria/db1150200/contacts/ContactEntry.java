/*
 * Holds one contact data row as an immutable value built by the contacts store, carrying either a
 * phone number or an email address. The constructor rejects an entry that has both, and toString
 * prints every field for logging.
 */
package dalnoria.db1150200.contacts;

import android.content.ContentResolver;
import android.net.Uri;

public final class ContactEntry {
    public final String displayName;
    public final String emailAddress;
    public final String phoneNumber;
    /**
     * Numeric type taken from the row's data2 column; the store uses 3 when that column is null.
     */
    public final int type;
    /**
     * Text from the row's data3 column, or an empty string when it is null.
     */
    public final String label;
    public final long contactId;
    public final long rawContactId;
    public final Uri photoUri;
    public final int displayNameSource;
    private final ContentResolver resolver;

    ContactEntry(String displayName, String emailAddress,
                 String phoneNumber, int type, String label,
                 long contactId, long rawContactId, Uri photoUri,
                 int displayNameSource,
                 ContentResolver resolver) {
        // Both values may be null, but an entry never carries two kinds of data at once.
        if (emailAddress != null && phoneNumber != null) {
            throw new IllegalStateException("Must provide at most one non-null value for emailAddress and phoneNumber.");
        }

        this.displayName = displayName;
        this.emailAddress = emailAddress;
        this.phoneNumber = phoneNumber;
        this.type = type;
        this.label = label;
        this.contactId = contactId;
        this.rawContactId = rawContactId;
        this.photoUri = photoUri;
        this.displayNameSource = displayNameSource;
        this.resolver = resolver;
    }

    public String toString() {
        return "{displayName='" + this.displayName + "', emailAddress='" + this.emailAddress + "', phoneNumber='"
                + this.phoneNumber + "', type='" + this.type + "', label='" + this.label + "', contactId='"
                + this.contactId + "', rawContactId='" + this.rawContactId + "', photoUri='" + this.photoUri
                + "', displayNameSource='" + this.displayNameSource + "', mResolver='" + this.resolver + "'}";
    }
}
