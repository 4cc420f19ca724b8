/*
 * Runs the shared-album flows on a simulated phone against the in-memory server state in
 * nativecore. Core holds accounts, Shares holds rooms, invites and verification state, and Rooms
 * holds members and photos. Each test checks both the screen reached and the state left behind.
 * account() looks up a signed-in user's record by email so the tests can compare uids.
 */
package com.dropbox.carousel.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.dropbox.carousel.MainActivity;
import com.dropbox.carousel.albums.AlbumsPhone;
import com.dropbox.carousel.rooms.RoomActivity;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxRoomInvite;

import nativecore.Core;
import nativecore.Rooms;
import nativecore.Shares;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;

import start.Phone;
import start.PhoneRunner;

/** Shared albums from the start: created with a name and people; photos shared into one; the address verified first. */
@RunWith(PhoneRunner.class)
public class SharedAlbumJobsTest {
    /**
     * Scans Core.accounts linearly and returns the first match by email; it throws if none is
     * found, so a missing sign-in fails loudly.
     */
    private static Core.Account account(String email) {
        for (Core.Account account : Core.accounts.values()) {
            if (email.equals(account.email)) {
                return account;
            }
        }
        throw new IllegalStateException("no account " + email);
    }

    @Test
    public void sharedAlbumIsCreatedWithANameAndPeople() throws Exception {
        Phone phone = AlbumsPhone.signedIn("ann@example.com", 0);
        // Tab 2 holds the album list; with no albums, its empty view shows the create button.
        phone.tap(AlbumsPhone.view(AlbumsPhone.tab(phone, 2), "album_list_empty_view_create_album_button"));
        phone.type("shared_album_create_title_field", "Trip");
        phone.tap("shared_album_create_add_people_button");
        phone.type("contacts_input", "joe@example.com");
        ((TextView) phone.view("contacts_input")).onEditorAction(EditorInfo.IME_ACTION_DONE);
        phone.menu("add_members");
        assertTrue(phone.texts().contains("joe@example.com"));
        phone.menu("shared_album_create_menu_done");

        assertEquals(RoomActivity.class, phone.screen().getClass());
        assertTrue(phone.texts().contains("Trip"));
        // Takes the first room in Shares.rooms as the new one, which relies on no other room
        // existing in this test.
        Shares.Room room = Shares.rooms.values().iterator().next();
        assertEquals("Trip", room.title);
        assertEquals(account("ann@example.com").uid, room.ownerUid);
        DbxRoomInvite invite = room.invites.values().iterator().next();
        assertEquals(DbxContactVectorType.EMAIL, invite.getContactVectorType());
        assertEquals("joe@example.com", invite.getContactVectorData());
    }

    @Test
    public void selectedPhotosAreSharedIntoAnExistingSharedAlbum() throws Exception {
        Phone phone = AlbumsPhone.signedIn("ann@example.com", 2);
        // A second account owns the room. The signed-in user is added by account id, so the room
        // shows up in that user's share list.
        Core.Account joe = Core.account("joe");
        joe.displayName = "Joe";
        Shares.Room trip = Shares.createRoom(joe, "Trip", Collections.<DbxRoomInvite>emptyList(),
                Collections.<Long>emptyList());
        Rooms.addMembers(joe, trip.id, Collections.singletonList(new DbxRoomInvite("Ann",
                DbxContactVectorType.ACCOUNT_ID, account("ann@example.com").uid)));

        phone.tap("event_checkbox");
        phone.menu("event_grid_share");
        // The room made just now is listed with today's date.
        String today = DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date());
        // Passing the texts as the message shows what was on screen if the date is missing.
        assertTrue(phone.texts().toString(), phone.texts().toString().contains(today));
        AlbumsPhone.tapItem(phone, (ListView) phone.view("album_list"), "Trip");
        assertEquals(RoomActivity.class, phone.screen().getClass());
        phone.tap("composer_send");

        // Checking the event selected both camera-roll photos, so the room gains two.
        assertEquals(2, Rooms.photos(trip.id).size());
    }

    /**
     * An address not verified yet: sharing asks to verify first; the screen sends the check, and
     * once the link in it is opened the screen says so and sharing goes on.
     */
    @Test
    public void unverifiedAddressIsVerifiedBeforeSharing() throws Exception {
        // Marked before sign-in so that the create button leads to VerifyEmailActivity instead of
        // the create screen.
        Shares.unverifiedEmails.add("ann@example.com");
        Phone phone = AlbumsPhone.signedIn("ann@example.com", 0);
        View rooms = AlbumsPhone.tab(phone, 2);
        phone.tap(AlbumsPhone.view(rooms, "album_list_empty_view_create_album_button"));
        assertEquals(VerifyEmailActivity.class, phone.screen().getClass());
        assertTrue(phone.texts().contains("ann@example.com"));

        // Child 0 of the resend button is its clickable label, as in VerifyEmailViewTest.
        phone.tap(((ViewGroup) phone.view("resend_verification_email")).getChildAt(0));
        Core.Account ann = account("ann@example.com");
        // One tap sent exactly one verification email for this uid.
        assertEquals(Integer.valueOf(1), Shares.verificationEmails.get(ann.uid));
        // Opening the link marks the address verified; settle lets the screen notice, and OK
        // dismisses its notice.
        assertTrue(Shares.openVerificationLink(ann));
        phone.settle();
        phone.answer("OK");

        // Back on the main screen; the earlier rooms view is reused, and create now opens the
        // create screen.
        assertEquals(MainActivity.class, phone.screen().getClass());
        phone.tap(AlbumsPhone.view(rooms, "album_list_empty_view_create_album_button"));
        assertEquals(SharedAlbumCreateActivity.class, phone.screen().getClass());
    }
}
