package com.dropbox.carousel.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxRoomInvite;

import nativecore.Core;
import nativecore.Rooms;
import nativecore.Shares;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Collections;

import start.Phone;
import start.PhoneRunner;

/** The rooms jobs from the start: Jane signs in, Joe has a conversation "Trip" with her. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RoomJobsTest {
    private final Phone phone = new Phone();
    private Core.Account jane;
    private Core.Account joe;
    private Shares.Room trip;

    /** Signs Jane in; Joe's room "Trip" has her as a member and his message; the Rooms tab shows it. */
    private void signInWithJoesRoom() {
        phone.launch();
        phone.openSignInForm();
        phone.type("email", "jane@example.com");
        phone.type("password", "secret");
        phone.allowStorage();
        phone.tap("sign_in_button");
        for (Core.Account account : Core.accounts.values()) {
            if ("jane@example.com".equals(account.email)) {
                jane = account;
            }
        }
        joe = Core.account("joe");
        joe.displayName = "Joe";
        trip = Shares.createRoom(joe, "Trip", Collections.<DbxRoomInvite>emptyList(), Collections.<Long>emptyList());
        Rooms.addMembers(joe, trip.id, Collections.singletonList(
                new DbxRoomInvite("Jane", DbxContactVectorType.ACCOUNT_ID, jane.uid)));
        Rooms.addPost(joe, trip.id, "Hello Jane", null);
        android.support.v4.view.ViewPager tour = (android.support.v4.view.ViewPager) phone.view("pager");
        tour.setCurrentItem(tour.getAdapter().getCount() - 1, false);
        phone.settle();
        phone.tapText("Keep my current backup setting");
        phone.tap((View) phone.view("rooms_unread_count").getParent());
        phone.frames(1000);
    }

    /** Opens Trip from the Rooms tab. */
    private void openTrip() {
        signInWithJoesRoom();
        phone.tapText("Trip");
        assertEquals(RoomActivity.class, phone.screen().getClass());
    }

    @Test
    public void aRoomOpensFromTheRoomsTabWithItsPosts() {
        openTrip();
        assertTrue(phone.texts().toString(), phone.texts().contains("Hello Jane"));
    }
}
