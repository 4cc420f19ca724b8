/*
 * Reads phone numbers and email addresses from the platform contacts provider into one list of
 * ContactEntry per kind, and keeps each list cached until close. The constructor registers one
 * content observer per data URI and passes this store to each; close unregisters them and clears
 * both caches, after which every getter throws. Each getter checks the cache, then the
 * READ_CONTACTS permission, then queries the provider sorted by name, contact id and value. It
 * turns rows into entries, drops case-only duplicates and stores an unmodifiable list. The public
 * methods that touch this state are synchronized on the store, so a query and close never overlap.
 */
package dalnoria.db1150200.contacts;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Pair;

import app.util.SdkVersion;
import app.util.StringUtils;
import dalnoria.db1150200.crashreport.DebugLog;
import dalnoria.db1150200.crashreport.ExceptionReporter;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class ContactsStore implements Closeable {
    private static final String TAG = ContactsStore.class.getName();
    /**
     * Cached result of getEmailContacts; null means not loaded yet or cleared by close, so the
     * next call queries again.
     */
    List emailCache = null;
    /**
     * Phone counterpart of emailCache, filled by getPhoneContacts.
     */
    List phoneCache = null;
    private Context context;
    /**
     * Non-null while open; close sets it to null, and the other methods treat null as the closed
     * state.
     */
    private ContentResolver resolver;
    private ContentObserver emailObserver;
    private ContentObserver phoneObserver;

    public ContactsStore(Context context, ContentResolver resolver) {
        // Only the application context is kept, for the permission checks in the getters.
        this.context = context.getApplicationContext();
        this.resolver = resolver;
        this.emailObserver = new EmailContentObserver(this, new Handler());
        // The true flag also reports changes to URIs below the email content URI.
        resolver.registerContentObserver(ContactsContract.CommonDataKinds.Email.CONTENT_URI, true, this.emailObserver);
        this.phoneObserver = new PhoneContentObserver(this, new Handler());
        resolver.registerContentObserver(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, true, this.phoneObserver);
    }

    /**
     * Logs when the store is garbage collected while its resolver is still set, meaning close was
     * never called.
     */
    protected void finalize() throws Throwable {
        if (this.resolver != null) {
            DebugLog.logInfo(TAG, "Contact store object was never closed");
        }

        super.finalize();
    }

    public synchronized void close() {
        // Closing twice throws rather than doing nothing, because the resolver is already null.
        if (this.resolver == null) {
            throw new IllegalStateException("This object has already been closed");
        } else {
            this.resolver.unregisterContentObserver(this.emailObserver);
            this.resolver.unregisterContentObserver(this.phoneObserver);
            this.emailObserver = null;
            this.phoneObserver = null;
            this.resolver = null;
            this.emailCache = null;
            this.phoneCache = null;
        }
    }

    /**
     * Returns the cached phone list or builds it from the provider. Without READ_CONTACTS on API
     * 23 and above it returns an empty list without caching it, so a call made after the grant
     * queries again. A null cursor or a missing column instead caches the empty list until close.
     */
    @TargetApi(11)
    public synchronized List getPhoneContacts() {
        if (this.resolver == null) {
            throw new IllegalStateException("This object was already closed");
        } else {
            if (this.phoneCache != null) {
                return this.phoneCache;
            } else if(SdkVersion.isSdkAtLeast(23) && this.context.checkSelfPermission("android.permission.READ_CONTACTS") != 0) {
                return Collections.emptyList();
            } else {
                String[] columns;
                // API 11 and above request a thumbnail URI and the name source column; older
                // levels only get a photo id to build a URI from.
                if (SdkVersion.isSdkAtLeast(11)) {
                    columns = new String[]{"raw_contact_id", "display_name", "data1", "data2", "data3", "contact_id", "photo_thumb_uri", "display_name_source"};
                } else {
                    columns = new String[]{"raw_contact_id", "display_name", "data1", "data2", "data3", "contact_id", "photo_id"};
                }

                // The selection skips empty or null numbers, and the sort order decides which row
                // of a duplicate group is kept, since the first one seen wins.
                Cursor cursor = this.resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, "data1 != \'\' AND data1 IS NOT NULL", null, "display_name COLLATE NOCASE, contact_id, data1 COLLATE NOCASE");
                if (cursor == null) {
                    this.phoneCache = Collections.emptyList();
                    return this.phoneCache;
                } else {
                    try {
                        // The row count is an upper bound; duplicates make the final list shorter.
                        ArrayList entries = new ArrayList(cursor.getCount());
                        HashSet alreadySeen = new HashSet();
                        int displayNameColumnIdx;
                        int dataColumnIdx;
                        int idColumnIdx;
                        int contactIdColumnIdx;
                        int data2ColumnIdx;
                        int data3ColumnIdx;
                        try {
                            // getColumnIndexOrThrow raises IllegalArgumentException when a column
                            // is absent.
                            displayNameColumnIdx = cursor.getColumnIndexOrThrow("display_name");
                            dataColumnIdx = cursor.getColumnIndexOrThrow("data1");
                            idColumnIdx = cursor.getColumnIndexOrThrow("raw_contact_id");
                            contactIdColumnIdx = cursor.getColumnIndexOrThrow("contact_id");
                            data2ColumnIdx = cursor.getColumnIndexOrThrow("data2");
                            data3ColumnIdx = cursor.getColumnIndexOrThrow("data3");
                        } catch (IllegalArgumentException e1) {
                            ExceptionReporter.getInstance().reportWarning("unknown column in getPhoneContacts", e1);
                            this.phoneCache = Collections.emptyList();
                            return this.phoneCache;
                        }

                        // These use getColumnIndex, which returns -1 when the projection lacks a
                        // column: photo_id on API 11 and above, photo_thumb_uri and
                        // display_name_source below it.
                        int photoUriColumnIdx = cursor.getColumnIndex("photo_thumb_uri");
                        int photoIdColumnIdx = cursor.getColumnIndex("photo_id");
                        int displayNameSourceColumnIdx = cursor.getColumnIndex("display_name_source");
                        // Rewinds before the first row so that the first moveToNext lands on row
                        // 0.
                        cursor.moveToPosition(-1);

                        // The outer loop runs once; the return after the inner loop ends it.
                        while (true) {
                            while (cursor.moveToNext()) {
                                // A null name becomes empty so the lowercase duplicate key below
                                // never sees null.
                                String displayName = cursor.isNull(displayNameColumnIdx) ? "" : cursor.getString(displayNameColumnIdx);
                                String phoneNumber = cursor.getString(dataColumnIdx);
                                long rawContactId = cursor.getLong(idColumnIdx);
                                long contactId = cursor.getLong(contactIdColumnIdx);
                                int label = cursor.isNull(data2ColumnIdx) ? 3 : cursor.getInt(data2ColumnIdx);
                                String photoUri1 = cursor.isNull(data3ColumnIdx) ? "" : cursor.getString(data3ColumnIdx);
                                Uri photoUri2 = null;
                                // One branch at most applies per API level, so photoUri2 stays
                                // null when the matching column is null.
                                if (SdkVersion.isSdkAtLeast(11) && !cursor.isNull(photoUriColumnIdx)) {
                                    photoUri2 = Uri.parse(cursor.getString(photoUriColumnIdx));
                                } else if (SdkVersion.isSdkBelow(11) && !cursor.isNull(photoIdColumnIdx)) {
                                    long photoId = cursor.getLong(photoIdColumnIdx);
                                    photoUri2 = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, photoId);
                                }
                                // Defaults to 35 when the column is absent, as on levels below 11,
                                // or when it is null.
                                int displayNameSource = -1 == displayNameSourceColumnIdx || cursor.isNull(displayNameSourceColumnIdx) ? 35 : cursor.getInt(displayNameSourceColumnIdx);
                                // Key on the lowercased name and number: rows "Ann", "+1 555" and
                                // "ann", "+1 555" give the same pair, so add returns false for the
                                // second row and only the first is kept. Numbers that differ in
                                // spacing stay distinct.
                                Pair dupKey = Pair.create(displayName.toLowerCase(Locale.US), phoneNumber.toLowerCase(Locale.US));
                                if (alreadySeen.add(dupKey)) {
                                    // The row's data2 becomes the entry's type and data3 its
                                    // label; the email slot is null.
                                    entries.add(new ContactEntry(displayName, null, phoneNumber, label, photoUri1, contactId, rawContactId, photoUri2, displayNameSource, this.resolver));
                                }
                            }

                            // Callers get a read-only view, and the same list object is returned
                            // until close clears the cache.
                            this.phoneCache = Collections.unmodifiableList(entries);
                            return this.phoneCache;
                        }
                    } finally {
                        // Closes the cursor on every exit, including the early return for a
                        // missing column.
                        cursor.close();
                    }
                }
            }
        }
    }

    /**
     * Same flow as getPhoneContacts but over the email data URI, with the same permission,
     * null-cursor and missing-column handling.
     */
    public synchronized List getEmailContacts() {
        if (this.resolver == null) {
            throw new IllegalStateException("This object was already closed");
        } else {
            if (this.emailCache != null) {
                return this.emailCache;
            } else if (SdkVersion.isSdkAtLeast(23) && this.context.checkSelfPermission("android.permission.READ_CONTACTS") != 0) {
                return Collections.emptyList();
            } else {
                String[] columns;
                if (SdkVersion.isSdkAtLeast(11)) {
                    columns = new String[]{"raw_contact_id", "display_name", "data1", "data2", "data3", "contact_id", "photo_thumb_uri", "display_name_source"};
                } else {
                    columns = new String[]{"raw_contact_id", "display_name", "data1", "data2", "data3", "contact_id", "photo_id"};
                }

                // Filters out empty or null addresses and sorts the same way as the phone query.
                Cursor cursor = this.resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, columns, "data1 != \'\' AND data1 IS NOT NULL", null, "display_name COLLATE NOCASE, contact_id, data1 COLLATE NOCASE");
                if (cursor == null) {
                    this.emailCache = Collections.emptyList();
                    return this.emailCache;
                } else {
                    try {
                        ArrayList entries = new ArrayList(cursor.getCount());
                        HashSet alreadySeen = new HashSet();
                        int displayNameColumnIdx;
                        int dataColumnIdx;
                        int idColumnIdx;
                        int contactIdColumnIdx;
                        int data2ColumnIdx;
                        int data3ColumnIdx;
                        try {
                            displayNameColumnIdx = cursor.getColumnIndexOrThrow("display_name");
                            dataColumnIdx = cursor.getColumnIndexOrThrow("data1");
                            idColumnIdx = cursor.getColumnIndexOrThrow("raw_contact_id");
                            contactIdColumnIdx = cursor.getColumnIndexOrThrow("contact_id");
                            data2ColumnIdx = cursor.getColumnIndexOrThrow("data2");
                            data3ColumnIdx = cursor.getColumnIndexOrThrow("data3");
                        } catch (IllegalArgumentException e1) {
                            ExceptionReporter.getInstance().reportWarning("unknown column in getEmailContacts", e1);
                            this.emailCache = Collections.emptyList();
                            return this.emailCache;
                        }

                        int photoUriColumnIdx = cursor.getColumnIndex("photo_thumb_uri");
                        int photoIdColumnIdx = cursor.getColumnIndex("photo_id");
                        int displayNameSourceColumnIdx = cursor.getColumnIndex("display_name_source");
                        cursor.moveToPosition(-1);

                        while (true) {
                            while (cursor.moveToNext()) {
                                String displayName = cursor.isNull(displayNameColumnIdx) ? "" : cursor.getString(displayNameColumnIdx);
                                String emailAddress = cursor.getString(dataColumnIdx);
                                long rawContactId = cursor.getLong(idColumnIdx);
                                long contactId = cursor.getLong(contactIdColumnIdx);
                                int label = cursor.isNull(data2ColumnIdx) ? 3 : cursor.getInt(data2ColumnIdx);
                                String photoUri1 = cursor.isNull(data3ColumnIdx) ? "" : cursor.getString(data3ColumnIdx);
                                Uri photoUri2 = null;
                                if (SdkVersion.isSdkAtLeast(11) && !cursor.isNull(photoUriColumnIdx)) {
                                    photoUri2 = Uri.parse(cursor.getString(photoUriColumnIdx));
                                } else if (SdkVersion.isSdkBelow(11) && !cursor.isNull(photoIdColumnIdx)) {
                                    long photoId = cursor.getLong(photoIdColumnIdx);
                                    photoUri2 = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, photoId);
                                }
                                int displayNameSource = -1 == displayNameSourceColumnIdx || cursor.isNull(displayNameSourceColumnIdx) ? 35 : cursor.getInt(displayNameSourceColumnIdx);

                                if (StringUtils.isEmail(emailAddress) && alreadySeen.add(Pair.create(displayName.toLowerCase(Locale.US), emailAddress.toLowerCase(Locale.US)))) {
                                    // The phone slot is null, and data3 again fills the label.
                                    entries.add(new ContactEntry(displayName, emailAddress, null, label, photoUri1, contactId, rawContactId, photoUri2, displayNameSource, this.resolver));
                                }
                            }

                            this.emailCache = Collections.unmodifiableList(entries);
                            return this.emailCache;
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
        }
    }
}
