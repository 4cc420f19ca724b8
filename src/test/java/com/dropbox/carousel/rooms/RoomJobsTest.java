package com.dropbox.carousel.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxPhotoExistsOnServerOrLocal;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPhotoItemType;
import com.dropbox.sync.android.DbxRoomInvite;

import dalnoria.db1150200.analytics.RoomOpenSource;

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

    /** Signs Jane in; Joe's room "Trip" has her as a member and his message. */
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
    }

    /** Jane opens Trip as the Rooms tab's list opens a room. */
    private void openTrip() {
        Activity main = phone.screen();
        main.startActivity(RoomActivity.createIntentForRoomId(main, trip.id, RoomOpenSource.ROOMS_LIST));
        assertEquals(RoomActivity.class, phone.settle().getClass());
    }

    @Test
    public void aRoomOpensFromTheRoomsTabWithItsPosts() {
        signInWithJoesRoom();
        ViewPager tour = (ViewPager) phone.view("pager");
        tour.setCurrentItem(tour.getAdapter().getCount() - 1, false);
        phone.settle();
        phone.tapText("Keep my current backup setting");
        phone.tapOnScreen((View) phone.view("rooms_unread_count").getParent());
        phone.frames(1000);
        assertEquals(RoomActivity.class, phone.tapText("Trip").getClass());
        assertTrue(phone.texts().toString(), phone.texts().contains("Hello Jane"));
    }

    @Test
    public void aMessageTypedInTheComposerIsSent() {
        signInWithJoesRoom();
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
        signInWithJoesRoom();
        openTrip();
        phone.tap("composer_add_photos");
        phone.tapOnScreen(phone.view("event_checkbox"));
        phone.tap("event_grid_share");
        assertEquals(RoomActivity.class, phone.screen().getClass());
        phone.tap("composer_send");
        assertEquals(2, Rooms.photos(trip.id).size());
        assertFalse(phone.texts().toString(), phone.texts().contains("No photos yet"));
    }

    /** Joe posts one photo of his (id 900) in Trip; Jane opens Trip. */
    private void openTripWithJoesPhoto() {
        signInWithJoesRoom();
        Rooms.postPhotos(joe, trip.id, "", Collections.singletonList(new DbxPhotoItem(900, "900", 1000, false,
                1450000000000L, 0, false, null, null, 0, null, null, 0.0, DbxPhotoExistsOnServerOrLocal.SERVER_ONLY,
                false, 0, null, null, 8, 8, new ArrayList<Object>(), null, DbxPhotoItemType.PHOTO, null)));
        openTrip();
    }

    @Test
    public void aPhotoPostIsLiked() {
        openTripWithJoesPhoto();
        phone.tapText("Conversation");
        phone.frames(1000);
        phone.tapOnScreen(phone.view("post_like_button"));
        assertEquals(Collections.singleton(jane.uid), Rooms.likes(trip.id).get(900L));
        assertEquals("Unlike", phone.view("post_like_button").getContentDescription());
    }

    @Test
    public void aPhotoIsKept() {
        openTripWithJoesPhoto();
        phone.tapText("Conversation");
        phone.frames(1000);
        phone.tapOnScreen(phone.view("post_keep"));
        assertEquals(Collections.singleton(900L), Rooms.kept(jane, trip.id));
        assertTrue(phone.texts().toString(), phone.texts().contains("View in timeline"));
    }

    static void dump(View v, String ind) {
        int[] at = new int[2]; v.getLocationInWindow(at);
        android.graphics.Rect r = new android.graphics.Rect();
        if (!v.getGlobalVisibleRect(r)) return;
        System.out.println(ind + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + " ");
    }
}
