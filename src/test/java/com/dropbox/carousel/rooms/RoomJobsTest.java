package com.dropbox.carousel.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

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
        phone.tapOnScreen((View) phone.view("rooms_unread_count").getParent());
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

    @Test
    public void aMessageTypedInTheComposerIsSent() {
        openTrip();
        phone.type("composer_message", "Hi Joe");
        phone.tap("composer_send");
        assertEquals(Arrays.asList("Hello Jane", "Hi Joe"), Rooms.messages(trip.id));
        assertTrue(phone.texts().toString(), phone.texts().contains("Hi Joe"));
    }

    @Test
    public void photosAddedFromTheComposerArePosted() throws Exception {
        List<File> images = new ArrayList<>();
        for (String name : new String[] {"beach.jpg", "dunes.jpg"}) {
            File image = File.createTempFile("room", name);
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", image);
            images.add(image);
        }
        Phone.placeInCameraRoll(images);
        openTrip();
        phone.tap("composer_add_photos");
        phone.tapOnScreen(phone.view("event_checkbox"));
        phone.tap("event_grid_share");
        assertEquals(RoomActivity.class, phone.screen().getClass());
        phone.tap("composer_send");
        assertEquals(2, Rooms.photos(trip.id).size());
        assertFalse(phone.texts().toString(), phone.texts().contains("No photos yet"));
    }

    static void dump(View v, String ind) {
        int[] at = new int[2]; v.getLocationInWindow(at);
        android.graphics.Rect r = new android.graphics.Rect();
        if (!v.getGlobalVisibleRect(r)) return;
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
    }
}
