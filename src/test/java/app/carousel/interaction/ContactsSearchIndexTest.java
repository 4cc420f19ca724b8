/*
 * Feeds a fake contacts provider into SearchIndexSync and checks what reaches a recording index.
 * The sync runs off the test thread, so the test waits on a latch that updateAll counts down. It
 * then checks the order of the index calls and the merged contact list handed over before them.
 */
package app.carousel.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.dropbox.sync.android.CarouselSearchListener;
import com.dropbox.sync.android.CarouselSearchManager;
import com.dropbox.sync.android.DbxLocalContact;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The phone's contacts reach the search index one entry per person, sorted by name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContactsSearchIndexTest {
    /** The phone's contacts: rows of (_id, display_name, data1, contact_id) per kind. */
    public static class Contacts extends ContentProvider {
        /**
         * Serves email rows for the Email content URI and phone rows for any other URI. Each row
         * is written into whichever columns the caller projects, matched by name, so the test does
         * not depend on the projection the sync uses.
         */
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            boolean email = uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI);
            Object[][] rows = email
                    ? new Object[][] {{1, "bob", "bob@mail.example", 3}, {2, "Alice", "al@mail.example", 5},
                                      {3, "Alice", "AL@mail.example", 5}, {4, "Carl", "not an email", 9}}
                    : new Object[][] {{5, "Alice", "+15550001", 5}, {6, "Dora", "+15550002", 1}};
            for (Object[] r : rows) {
                Object[] out = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String col = projection[i];
                    // Maps each projected column name to its field in the row; unrecognized
                    // columns get null.
                    out[i] = col.equals("_id") ? r[0] : col.equals("display_name") ? r[1]
                            : col.equals("data1") ? r[2] : col.equals("contact_id") ? r[3] : null;
                }
                c.addRow(out);
            }
            return c;
        }

        /**
         * Writes are never used, so these return empty answers.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Records the order of the two index calls and keeps the contacts it is handed. The latch lets
     * the test thread wait until the background sync reaches updateAll.
     */
    static class Index extends CarouselSearchManager {
        final List<String> calls = new ArrayList<String>();
        final CountDownLatch updated = new CountDownLatch(1);
        ArrayList contacts;

        @Override public void updateAll(boolean immediateOnly) {
            calls.add("updateAll");
            updated.countDown();
        }
        /**
         * Searches are not exercised here, so this does nothing.
         */
        @Override public void startSearch(String q, ArrayList c, boolean r, boolean i, CarouselSearchListener l) {
        }
        @Override public void setLocalContacts(ArrayList localContacts) {
            calls.add("setLocalContacts");
            contacts = localContacts;
        }
    }

    @Test
    public void contactsAreMergedPerPersonSortedAndThenIndexed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants READ_CONTACTS on the shadowed application before the sync starts.
        Shadows.shadowOf(app).grantPermissions("android.permission.READ_CONTACTS");
        // Registers the fake provider under the contacts authority, so resolver queries for the
        // contacts URIs reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Index index = new Index();

        SearchIndexSync.start(app, index, app.getContentResolver(), 0);
        // Bounds the wait at 10 seconds; a false result means updateAll was never reached.
        assertTrue(index.updated.await(10, TimeUnit.SECONDS));

        // The contacts must be handed over before the index update is requested.
        assertEquals("[setLocalContacts, updateAll]", index.calls.toString());
        StringBuilder seen = new StringBuilder();
        for (Object o : index.contacts) {
            DbxLocalContact c = (DbxLocalContact) o;
            seen.append(c.getDisplayName()).append(c.getEmails()).append(c.getPhoneNumbers()).append(' ');
        }
        // Alice's email and phone rows share a contact_id and merge into one entry, and her two
        // case variants of one email are kept once. Bob has only an email and Dora only a phone.
        // Carl's only row holds no valid email, so he is absent. Names sort ignoring case, which
        // places lower-case bob between Alice and Dora.
        assertEquals("Alice[al@mail.example][+15550001] bob[bob@mail.example][] Dora[][+15550002] ",
                seen.toString());
    }
}
