/*
 * Drives the rooms screens end to end on a simulated phone while seeding and checking state
 * directly in the core's in-memory model of accounts, rooms, posts and photos. Most tests call
 * signInWithJoesRoom first, which fills the shared fields jane, joe, trip and helloJane; open and
 * openTrip use those fields, so that call must come first. Steps then tap through screens and
 * assert both on the core (members, likes, kept photos, messages) and on the texts or views the
 * phone shows. Loading takes time, so on-screen checks poll phone.frames or settle in bounded
 * loops. The fixed screen qualifier sets how many cells fit on screen, which those checks depend
 * on.
 */
package com.dropbox.carousel.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.dropbox.carousel.MainActivity;
import com.dropbox.carousel.R;
import com.dropbox.carousel.events.TimelinePhone;
import com.dropbox.carousel.gcm.GcmIntentService;
import com.dropbox.carousel.lightbox.LightboxImageView;
import com.dropbox.carousel.lightbox.LightboxPager;
import com.dropbox.carousel.settings.SettingsActivity;
import com.dropbox.carousel.settings.SettingsFragment;
import com.dropbox.carousel.settings.SettingsPhone;
import com.dropbox.carousel.widget.PhotoView;

import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxPhotoExistsOnServerOrLocal;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPhotoItemType;
import com.dropbox.sync.android.DbxRoomInvite;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import dalnoria.db1150200.analytics.RoomOpenSource;

import nativecore.Core;
import nativecore.PhotosModel;
import nativecore.Rooms;
import nativecore.Shares;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import start.Phone;
import start.PhoneRunner;

/** The rooms jobs from the start: Jane signs in, Joe has a conversation "Trip" with her. */
@RunWith(PhoneRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class RoomJobsTest {
    /**
     * JUnit builds a fresh instance for each test, so each test gets its own Phone.
     */
    private final Phone phone = new Phone();
    /**
     * These fields are set by signInWithJoesRoom and stay null until it runs; the Alice and Bob
     * test sets trip itself.
     */
    private Core.Account jane;
    private Core.Account joe;
    private Shares.Room trip;
    /**
     * Holds the id returned by Rooms.addPost for Joe's first message; the dismissal test expects
     * the core to record it as the room's cleared post.
     */
    private String helloJane;

    /** Signs Jane in; Joe's room "Trip" has her as a member and his message. */
    private void signInWithJoesRoom() {
        phone.signIn("jane@example.com");
        // Jane's account is found by its email after sign-in. If no account matches, jane stays
        // null and later uses of jane.uid would throw.
        for (Core.Account account : Core.accounts.values()) {
            if ("jane@example.com".equals(account.email)) {
                jane = account;
            }
        }
        joe = Core.account("joe");
        // The name and email set here are what appear in notification texts such as "Joe: Hello
        // Jane" and in Picnic's member list.
        joe.displayName = "Joe";
        joe.email = "joe@example.com";
        // The room starts with no invites, and Jane is then added by account id, so she is a
        // member at once without claiming any token.
        trip = Shares.createRoom(joe, "Trip", Collections.<DbxRoomInvite>emptyList(), Collections.<Long>emptyList());
        Rooms.addMembers(joe, trip.id, Collections.singletonList(
                new DbxRoomInvite("Jane", DbxContactVectorType.ACCOUNT_ID, jane.uid)));
        helloJane = Rooms.addPost(joe, trip.id, "Hello Jane", null);
    }

    /** Jane opens Trip as the Rooms tab's list opens a room. */
    private void openTrip() {
        open(trip);
    }

    private void open(Shares.Room room) {
        Activity main = phone.screen();
        // Opens the room with the same intent the Rooms tab's list uses, started from the current
        // screen. settle runs the phone until it is still and returns the top activity.
        main.startActivity(RoomActivity.createIntentForRoomId(main, room.id, RoomOpenSource.ROOMS_LIST));
        assertEquals(RoomActivity.class, phone.settle().getClass());
    }

    /** Jane's own photos in Trip show on its Photos page each time she opens it (the core's low-res thumbnails). */
    @Test
    public void onesOwnPhotosShowOnAReopenedRoomsPhotosPage() throws Exception {
        // Photos are placed before sign-in so the camera roll holds three; the post below uses ids
        // 1 to 3 for them.
        Phone.placePhotos(3);
        signInWithJoesRoom();
        Rooms.addPost(jane, trip.id, "", Arrays.asList(1L, 2L, 3L));
        // Two rounds: the second open checks that the Photos page shows the thumbnails again after
        // Back has left the room.
        for (int open = 0; open < 2; open++) {
            openTrip();
            phone.tapText("Photos");
            int shown = 0;
            // Polls up to 20 times, 1000 frames each, recounting from zero every pass, until all
            // three cells are on screen with a drawable.
            for (int wait = 0; wait < 20 && shown < 3; wait++) {
                phone.frames(1000);
                shown = 0;
                for (long id = 1; id <= 3; id++) {
                    shown += shownPhoto(id) != null && shownPhoto(id).getThumbnailView().getDrawable() != null ? 1 : 0;
                }
            }
            assertEquals("photos with their bitmaps, open " + open, 3, shown);
            phone.back();
        }
    }

    @Test
    public void aRoomOpensFromTheRoomsTabWithItsPosts() {
        signInWithJoesRoom();
        Rooms.postPhotos(joe, trip.id, "", Collections.singletonList(joesPhoto()));
        // The first-run tour is skipped by jumping its pager to the last page; answering the
        // backup choice then leaves the main screen.
        ViewPager tour = (ViewPager) phone.view("pager");
        tour.setCurrentItem(tour.getAdapter().getCount() - 1, false);
        phone.settle();
        phone.tapText("Keep my current backup setting");
        // The rooms tab is tapped through the parent of its unread counter.
        phone.tapOnScreen((View) phone.view("rooms_unread_count").getParent());
        phone.frames(1000);
        // Trip's row shows its photo as the cover.
        assertEquals(900, phone.views(com.dropbox.carousel.widget.PhotoView.class).get(0).getPhoto().getId());
        assertEquals(RoomActivity.class, phone.tapText("Trip").getClass());
        assertTrue(phone.texts().toString(), phone.texts().contains("Hello Jane"));
    }

    @Test
    public void aMessageTypedInTheComposerIsSent() {
        signInWithJoesRoom();
        openTrip();
        // type and tap address views by resource name; the core's message list must keep posting
        // order, with Joe's greeting first.
        phone.type("composer_message", "Hi Joe");
        phone.tap("composer_send");
        assertEquals(Arrays.asList("Hello Jane", "Hi Joe"), Rooms.messages(trip.id));
        assertTrue(phone.texts().toString(), phone.texts().contains("Hi Joe"));
    }

    @Test
    public void photosAddedFromTheComposerArePosted() throws Exception {
        // One tap on event_checkbox picks both placed photos, as the count of 2 after the send
        // shows; the second pick adds two more, for 4.
        Phone.placePhotos(2);
        signInWithJoesRoom();
        openTrip();
        phone.tap("composer_add_photos");
        phone.tapOnScreen(phone.view("event_checkbox"));
        phone.tap("event_grid_share");
        // Sharing from the picker returns to RoomActivity, where send posts the pick.
        assertEquals(RoomActivity.class, phone.screen().getClass());
        phone.tap("composer_send");
        assertEquals(2, Rooms.photos(trip.id).size());
        assertFalse(phone.texts().toString(), phone.texts().contains("No photos yet"));
        // A second pick from the composer is handed back and posted too.
        phone.tap("composer_add_photos");
        phone.tapOnScreen(phone.view("event_checkbox"));
        phone.tap("event_grid_share");
        assertEquals(RoomActivity.class, phone.screen().getClass());
        phone.tap("composer_send");
        assertEquals(4, Rooms.photos(trip.id).size());
    }

    /** Joe posts one photo of his (id 900) in Trip; Jane opens Trip. */
    private void openTripWithJoesPhoto() {
        signInWithJoesRoom();
        Rooms.postPhotos(joe, trip.id, "", Collections.singletonList(joesPhoto()));
        openTrip();
    }

    /** A photo of Joe's (id 900) as his device uploads it. */
    private static DbxPhotoItem joesPhoto() {
        return joesPhoto(900);
    }

    /**
     * Builds a server-only photo, with no local copy, from the given id and its string form. One
     * argument is offset by (id - 900) × 60000, so 902 gets 120000 more than 900. Every other
     * argument is fixed.
     */
    private static DbxPhotoItem joesPhoto(long id) {
        return new DbxPhotoItem(id, "" + id, 1000, false, 1450000000000L + (id - 900) * 60000, 0, false, null, null, 0,
                null, null, 0.0,
                DbxPhotoExistsOnServerOrLocal.SERVER_ONLY, false, 0, null, null, 8, 8, new ArrayList<Object>(), null,
                DbxPhotoItemType.PHOTO, null);
    }

    @Test
    public void aPhotoPostIsLiked() {
        openTripWithJoesPhoto();
        phone.tapText("Conversation");
        phone.frames(1000);
        phone.tapOnScreen(phone.view("post_like_button"));
        // Likes are keyed by photo id; after Jane's tap the set for 900 holds only her uid, and
        // the button's description flips to "Unlike".
        assertEquals(Collections.singleton(jane.uid), Rooms.likes(trip.id).get(900L));
        assertEquals("Unlike", phone.view("post_like_button").getContentDescription());
    }

    @Test
    public void aPhotoIsKept() {
        openTripWithJoesPhoto();
        phone.tapText("Conversation");
        phone.frames(1000);
        phone.tapOnScreen(phone.view("post_keep"));
        // Keeping records 900 in Jane's kept set for Trip, and the post then offers a link to the
        // timeline.
        assertEquals(Collections.singleton(900L), Rooms.kept(jane, trip.id));
        assertTrue(phone.texts().toString(), phone.texts().contains("View in timeline"));
        phone.tapText("View in timeline");
        assertEquals(MainActivity.class, phone.screen().getClass());
        // The timeline then shows the day heading of the kept photo.
        assertTrue(phone.texts().toString(), phone.texts().contains("Sunday, December 13, 2015"));
        // The kept photo has no copy on the phone: backup has nothing of it to wait for.
        assertTrue(phone.texts().toString(), phone.texts().contains("Backup is off: 0 items waiting"));
    }

    @Test
    public void aKeptPhotoDeletedFromTheTimelineLeavesOnesOwnPhotos() throws Exception {
        Phone.placePhotos(2);
        signInWithJoesRoom();
        // These are the ids of the photos Jane's timeline shows, which are her own two camera-roll
        // photos.
        List<Long> own = TimelinePhone.shown(phone);
        // Joe, on this phone too, holds one of its photos as his own; his app posts it in Trip by its luid.
        PhotosModel joesPhone = PhotosModel.of(joe);
        // localId gives the file key Jane's model holds for her first photo; enqueuing that key in
        // Joe's model gives him a photo over the same file.
        String file = PhotosModel.of(jane).localId(own.get(0));
        joesPhone.addEnqueued(Collections.singletonList(new PhotosModel.Enqueued(file, 1450000000000L, 1000, false, 8, 8)));
        // The first photo in Joe's snapshot is the one just enqueued, and its id in Joe's model,
        // not Jane's, is what gets posted.
        Rooms.addPost(joe, trip.id, "", Collections.singletonList(joesPhone.snapshot().photos.get(0).id));
        openTrip();
        phone.tapText("Conversation");
        phone.frames(1000);
        phone.tapOnScreen(phone.view("post_keep"));
        phone.tapText("View in timeline");
        // Long-presses every cell whose photo has the time Joe's copy was enqueued with, which
        // selects the kept copy for deletion.
        for (PhotoView view : phone.views(PhotoView.class)) {
            if (view.getPhoto() != null && view.getPhoto().getTimeTakenMs() == 1450000000000L) {
                phone.longPress(view);
            }
        }
        phone.menu("event_grid_delete");
        phone.answer("Delete");
        // The kept copy's day heading is gone, yet both of Jane's own ids still show and both
        // files remain in the camera roll.
        assertFalse(phone.texts().toString(), phone.texts().contains("Sunday, December 13, 2015"));
        assertEquals(2, own.size());
        for (long id : own) {
            assertTrue("one's own photo " + id + " stays", shownPhoto(id) != null);
        }
        assertEquals("one's own photos stay on the device", 2, TimelinePhone.cameraRoll().length);
    }

    @Test
    public void anotherMembersPhotoShowsInTheRoomAndTheLightbox() throws Exception {
        Phone.placePhotos(1);
        signInWithJoesRoom();
        // Joe, on this phone too, holds its photo as his own and posts it in Trip by his luid.
        PhotosModel joesPhone = PhotosModel.of(joe);
        String file = PhotosModel.of(jane).localId(TimelinePhone.shown(phone).get(0));
        // The file is enqueued at 64 by 48, so the lightbox's content size can tell the full file
        // apart from a small thumbnail.
        joesPhone.addEnqueued(Collections.singletonList(new PhotosModel.Enqueued(file, 1450000000000L, 1000, false, 64, 48)));
        long joes = joesPhone.snapshot().photos.get(0).id;
        Rooms.addPost(joe, trip.id, "", Collections.singletonList(joes));
        openTrip();
        phone.tapText("Conversation");
        phone.frames(1000);
        assertTrue("the post shows Joe's picture", shownPhoto(joes).getThumbnailView().getDrawable() != null);
        phone.tapOnScreen(shownPhoto(joes));
        // Reads the image on the lightbox's current page; its content size is the size of the
        // picture it decoded.
        LightboxImageView shown = ((LightboxPager) phone.view("lightbox_pager")).getAdapter().getCurrentPage().getImage();
        assertEquals("the lightbox shows Joe's file, full size", "64x48", shown.getContentWidth() + "x" + shown.getContentHeight());
    }

    /**
     * Alice, backup off, posts her photo in a room with Bob; her file leaves the phone with her.
     * Bob sees it from the service and keeps it; Alice deletes it from her timeline; Bob's stays.
     */
    @Test
    public void aPostedPhotoShowsFromTheServiceAndAKeptOneOutlivesItsPostersDelete() throws Exception {
        // Keeps the File that was placed on disk. Deleting it after Alice signs out means any
        // later view of the photo cannot come from the phone's copy.
        java.io.File placed = Phone.placePhotos(1).get(0);
        phone.signIn("alice@example.com");
        assertTrue(phone.texts().toString(), phone.texts().contains("Backup is off: 1 item waiting"));
        Core.Account alice = account("alice@example.com");
        long photo = TimelinePhone.shown(phone).get(0);
        // Alice's room replaces the trip field, since signInWithJoesRoom is not used here and
        // openTrip opens whatever trip holds.
        trip = Shares.createRoom(alice, "Trip", Collections.<DbxRoomInvite>emptyList(), Collections.<Long>emptyList());
        Rooms.addPost(alice, trip.id, "", Collections.singletonList(photo));
        signOut();
        assertTrue(placed.delete());

        phone.signIn("bob@example.com");
        // The lookup runs after Bob's sign-in; account() returns null for an address that no core
        // account has.
        Rooms.addMembers(alice, trip.id, Collections.singletonList(
                new DbxRoomInvite("Bob", DbxContactVectorType.ACCOUNT_ID, account("bob@example.com").uid)));
        openTrip();
        phone.tapText("Conversation");
        phone.frames(1000);
        assertTrue("Bob sees her picture", showsPicture(photo));
        assertEquals("full size", "64x48", lightboxSize(photo));
        // Back closes the lightbox that lightboxSize left open, so the post's keep button can be
        // tapped.
        phone.back();
        phone.tapOnScreen(phone.view("post_keep"));
        assertEquals(Collections.singleton(photo), Rooms.kept(account("bob@example.com"), trip.id));
        signOut();

        phone.signIn("alice@example.com");
        // Alice is back on her timeline and deletes her own copy of the photo.
        phone.longPress(shownPhoto(photo));
        phone.menu("event_grid_delete");
        phone.answer("Delete");
        // Her timeline is empty, yet the room still holds her post and Bob's keep still holds the
        // photo.
        assertTrue(phone.texts().toString(), phone.texts().contains("No photos yet. Photos you take show up here."));
        openTrip();
        phone.tapText("Photos");
        assertTrue("the room still shows her post", showsPicture(photo));
        assertEquals("full size", "64x48", lightboxSize(photo));
        signOut();

        phone.signIn("bob@example.com");
        assertTrue("his kept photo shows in his timeline", showsPicture(photo));
        openTrip();
        phone.tapText("Photos");
        assertTrue("and on the room's Photos page", showsPicture(photo));
        assertEquals("full size", "64x48", lightboxSize(photo));
    }

    /**
     * Returns the first account with the given address, or null.
     */
    private static Core.Account account(String email) {
        for (Core.Account account : Core.accounts.values()) {
            if (email.equals(account.email)) {
                return account;
            }
        }
        return null;
    }

    /** Whether the photo's cell shows its picture, once drawn (a loaded phone takes a while). */
    private boolean showsPicture(long id) {
        // Up to 20 rounds of 1000 frames, stopping once the cell is on screen and has a drawable.
        for (int wait = 0; wait < 20 && (shownPhoto(id) == null || shownPhoto(id).getThumbnailView().getDrawable() == null); wait++) {
            phone.frames(1000);
        }
        return shownPhoto(id) != null && shownPhoto(id).getThumbnailView().getDrawable() != null;
    }

    /** The size the lightbox shows the photo at, opened from its cell. */
    private String lightboxSize(long id) {
        // Tapping the cell opens the lightbox and leaves it open; callers press Back when they
        // need the screen beneath.
        phone.tapOnScreen(shownPhoto(id));
        LightboxImageView shown = ((LightboxPager) phone.view("lightbox_pager")).getAdapter().getCurrentPage().getImage();
        return shown.getContentWidth() + "x" + shown.getContentHeight();
    }

    private void signOut() {
        // Opens settings, taps the unlink item and confirms the dialog's positive button; settle
        // lets sign-out reach its next screen.
        SettingsPhone.tap(phone, SettingsPhone.<SettingsFragment>fragment(SettingsPhone.open(phone,
                SettingsActivity.maybeLock(RuntimeEnvironment.getApplication()))), R.string.settings_unlink_device_key);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
    }

    /** Jane's camera-roll photo is posted in Trip (as the composer posts it); Jane opens it in the room's lightbox. */
    private long openJanesPhotoInTrip() throws Exception {
        Phone.placePhotos(1);
        signInWithJoesRoom();
        // Id 1 is the single placed photo; the room's own id for it is read back and returned.
        Rooms.addPost(jane, trip.id, "", Collections.singletonList(1L));
        long photo = Rooms.photos(trip.id).get(0);
        // Joe likes the photo, so the lightbox has a liker to list.
        Rooms.like(joe, trip.id, photo, true);
        openTrip();
        // Tapping the thumbnail opens the lightbox on the only photo in Trip.
        phone.tapOnScreen(phone.view("thumbnail"));
        return photo;
    }

    @Test
    public void theLikersOfOnesPhotoAreListed() throws Exception {
        openJanesPhotoInTrip();
        phone.tapOnScreen(phone.view("room_lightbox_liker_names"));
        assertEquals(LikerListActivity.class, phone.screen().getClass());
        assertTrue(phone.texts().toString(), phone.texts().contains("Joe"));
    }

    @Test
    public void onesOwnPhotoIsRemoved() throws Exception {
        openJanesPhotoInTrip();
        phone.tapOnScreen(phone.view("room_lightbox_remove_single_photo"));
        phone.answer("Remove");
        // Removing the only photo empties the room's photo list, and the room posts a notice of
        // the removal.
        assertEquals(Collections.<Long>emptyList(), Rooms.photos(trip.id));
        assertTrue(phone.texts().toString(), phone.texts().contains("No photos yet"));
        assertTrue(phone.texts().toString(), phone.texts().contains("You removed 1 item"));
    }

    @Test
    public void roomSettingsRenameCopyTheLinkSetLinkAccessAndLeave() {
        signInWithJoesRoom();
        openTrip();
        phone.menu("shared_album_settings");
        assertEquals(RoomSettingsActivity.class, phone.screen().getClass());

        phone.tapText("Copy link");
        ClipboardManager clipboard = (ClipboardManager) phone.screen().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is a URI whose last path segment must equal the room's link token.
        assertEquals(trip.linkToken, Uri.parse(clipboard.getPrimaryClip().getItemAt(0).getText().toString())
                .getLastPathSegment());

        phone.tapText("Link access");
        // Choosing this option lets nonmembers post in the core's link access, and the settings
        // row then shows the chosen option.
        phone.choose("Anyone with the link can post");
        assertTrue(Rooms.linkAccess(trip.id).getNonmembersCanPost());
        assertTrue(phone.texts().toString(), phone.texts().contains("Anyone with the link can post"));

        phone.tapText("Rename");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.room_name)).setText("Beach");
        phone.answer("OK");
        assertEquals("Beach", Rooms.name(trip.id));
        assertEquals(RoomActivity.class, phone.screen().getClass());
        assertTrue(phone.texts().toString(), phone.texts().contains("Beach"));

        phone.menu("shared_album_settings");
        phone.tapText("Leave conversation");
        phone.answer("Leave");
        // Leaving drops Jane from the members and returns to the main screen, where the room no
        // longer shows.
        assertFalse(trip.memberUids.contains(jane.uid));
        assertEquals(MainActivity.class, phone.screen().getClass());
        assertFalse(phone.texts().toString(), phone.texts().contains("Beach"));
    }

    @Test
    public void aMemberIsRemovedInTheMembersSettings() {
        signInWithJoesRoom();
        // Jane creates Picnic and adds Joe, so Picnic's settings list Joe; tapping his name must
        // open the member settings.
        Shares.Room picnic = Shares.createRoom(jane, "Picnic", Collections.<DbxRoomInvite>emptyList(),
                Collections.<Long>emptyList());
        Rooms.addMembers(jane, picnic.id, Collections.singletonList(
                new DbxRoomInvite("Joe", DbxContactVectorType.ACCOUNT_ID, joe.uid)));
        open(picnic);
        phone.menu("shared_album_settings");
        assertEquals(RoomMemberSettingsActivity.class, phone.tapText("Joe").getClass());
        phone.tap("member_remove_button");
        phone.answer("Remove");
        // Removing Joe updates the core and returns to the room settings, which no longer list
        // him.
        assertFalse(picnic.memberUids.contains(joe.uid));
        assertEquals(RoomSettingsActivity.class, phone.screen().getClass());
        assertFalse(phone.texts().toString(), phone.texts().contains("Joe"));
    }

    @Test
    public void peopleAreAddedFromTheRoomSettings() {
        signInWithJoesRoom();
        openTrip();
        phone.menu("shared_album_settings");
        // Ann's account gets a name and email before the search, so typing "ann@ex" in
        // contacts_input can match her by address.
        Core.Account ann = Core.account("ann");
        ann.displayName = "Ann";
        ann.email = "ann@example.com";
        phone.tapText("Add people");
        phone.type("contacts_input", "ann@ex");
        phone.tapText("Ann");
        phone.menu("add_members");
        // Adding Ann updates the core's members, and the room posts "You added Ann".
        assertTrue(trip.memberUids.contains(ann.uid));
        assertTrue(phone.texts().toString(), phone.texts().contains("You added Ann"));
    }

    /** The notification the app shows for the room, or null. */
    private Notification notificationOf(Shares.Room room) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Matches notifications by title against the room's current name and returns the first
        // match, so a renamed room is found under its new name.
        for (Notification shown : shadowOf(manager).getAllNotifications()) {
            if (Rooms.name(room.id).contentEquals(shown.extras.getCharSequence(Notification.EXTRA_TITLE))) {
                return shown;
            }
        }
        return null;
    }

    /** The text of the room's notification, or null. */
    private String notified(Shares.Room room) {
        Notification shown = notificationOf(room);
        // Returns the text extra as a string, or null when the room has no notification.
        return shown == null ? null : shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void anotherMembersPostIsNotifiedAndOpensTheRoom() throws Exception {
        signInWithJoesRoom();
        // settle lets the app post the notification for Joe's greeting.
        phone.settle();
        assertEquals("Joe: Hello Jane", notified(trip));
        // Dismissing the notification sends its deleteIntent, which must mark the room cleared up
        // to helloJane.
        notificationOf(trip).deleteIntent.send();
        phone.settle();
        assertEquals(helloJane, Rooms.cleared(jane, trip.id));

        // A new post replaces the notification's text with the new message.
        Rooms.addPost(joe, trip.id, "Dinner at 8", null);
        phone.settle();
        assertEquals("Joe: Dinner at 8", notified(trip));
        notificationOf(trip).contentIntent.send();
        // The notification's task stack: Main, then the room on top (starting Main again takes a while).
        phone.settle();
        assertEquals(RoomActivity.class, phone.settle().getClass());
        phone.tapText("Conversation");
        phone.frames(1000);
        assertTrue(phone.texts().toString(), phone.texts().contains("Dinner at 8"));
        // Opening the room from the notification removes the notification.
        assertEquals(null, notificationOf(trip));

        // The notification's task took the place of the app's: Back goes to one main screen.
        assertEquals(MainActivity.class, phone.back().getClass());
        TimelinePhone.pastTheTour(phone);
        // After Back reaches Main and the tour is passed, one more Back leaves the app, so back
        // returns null.
        assertEquals(null, phone.back());
    }

    @Test
    public void aPushWhileTheAppIsAwayNotifiesThePost() throws Exception {
        signInWithJoesRoom();
        Application app = RuntimeEnvironment.getApplication();
        // The phone registers with Google's push service; the core keeps the id for the service.
        for (int i = 0; i < 20 && !jane.clientState.containsKey("gcmRegistration"); i++) {
            phone.settle();
        }
        assertEquals(GoogleCloudMessaging.getInstance(app).register("sender"), jane.clientState.get("gcmRegistration"));

        // Back leaves the app once the first run's tour is done (the tour swallows it); a loaded
        // phone may still be bringing Main and its tour up.
        for (int i = 0; i < 10 && phone.view("pager") == null; i++) {
            phone.settle();
        }
        TimelinePhone.pastTheTour(phone);
        phone.back();
        Rooms.addPost(joe, trip.id, "Dinner at 8", null);
        phone.settle();
        // While the app is away, the post alone does not change the notification, which still
        // shows the greeting.
        assertEquals("Joe: Hello Jane", notified(trip));
        // A push message naming the room through room_id; type_id is passed as given.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type_id", "1")
                .putExtra("room_id", trip.id));
        phone.settle();
        // The phone runs the service the receiver started.
        Intent push = shadowOf(app).getNextStartedService();
        // Skips other started services until it reaches the GcmIntentService intent. Robolectric
        // records started services without running them, so the test creates and starts that
        // service itself.
        while (!new ComponentName(app, GcmIntentService.class).equals(push.getComponent())) {
            push = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(GcmIntentService.class, push).create().startCommand(0, 1);
        // Polls up to 10 settles for the notification to show the new post.
        for (int i = 0; i < 10 && !"Joe: Dinner at 8".equals(notified(trip)); i++) {
            phone.settle();
        }
        assertEquals("Joe: Dinner at 8", notified(trip));
    }

    @Test
    public void anInviteLinkJoinsTheRoom() {
        signInWithJoesRoom();
        // Picnic invites Jane by her own email, so opening its token joins her and lands straight
        // on RoomActivity.
        Shares.Room picnic = Shares.createRoom(joe, "Picnic", Collections.singletonList(
                new DbxRoomInvite("Jane", DbxContactVectorType.EMAIL, "jane@example.com")), Collections.<Long>emptyList());
        Rooms.addPost(joe, picnic.id, "Come along", null);
        Rooms.postPhotos(joe, picnic.id, "", Collections.singletonList(joesPhoto()));
        String token = picnic.invites.keySet().iterator().next();
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from the application
        // context.
        RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("carousel://room_invite/" + token)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        phone.settle();
        assertTrue(picnic.memberUids.contains(jane.uid));
        assertEquals(RoomActivity.class, phone.screen().getClass());
        assertTrue(phone.texts().toString(), phone.texts().contains("Come along"));
        phone.tapText("Photos");
        // The photos page's thumbnail (the conversation's, on the page beside it, is off the screen),
        // once its rows are loaded (a loaded phone takes a while).
        View shown = null;
        for (int wait = 0; wait < 20 && shown == null; wait++) {
            phone.frames(1000);
            for (View thumbnail : phone.views("thumbnail")) {
                // Keeps the first thumbnail that has a visible rect; thumbnails found later leave
                // it unchanged.
                shown = shown == null && thumbnail.getGlobalVisibleRect(new android.graphics.Rect()) ? thumbnail : shown;
            }
        }
        phone.tapOnScreen(shown);
        // The room screen's lightbox field is read directly to check that it is open.
        assertTrue(((RoomActivity) phone.screen()).lightbox.isOpen());
    }

    @Test
    public void onesOwnInviteLinkReopensAJoinedRoomWithItsPhotos() {
        signInWithJoesRoom();
        // Two email invites, of which only Jane's matches her account.
        Shares.Room picnic = Shares.createRoom(joe, "Picnic", Arrays.asList(
                new DbxRoomInvite("Sam", DbxContactVectorType.EMAIL, "sam@example.com"),
                new DbxRoomInvite("Jane", DbxContactVectorType.EMAIL, "jane@example.com")), Collections.<Long>emptyList());
        ArrayList<DbxPhotoItem> photos = new ArrayList<DbxPhotoItem>();
        for (long id = 901; id <= 903; id++) {
            // Joe's photos 901 to 903, each server-only.
            photos.add(new DbxPhotoItem(id, "" + id, 1000, false, 1450000000000L + id, 0, false, null, null, 0, null, null,
                    0.0, DbxPhotoExistsOnServerOrLocal.SERVER_ONLY, false, 0, null, null, 8, 8, new ArrayList<Object>(),
                    null, DbxPhotoItemType.PHOTO, null));
        }
        Rooms.postPhotos(joe, picnic.id, "", photos);
        // Jane joins through Sam's invite, goes Back, then opens her own invite to the room.
        for (String token : picnic.invites.keySet()) {
            RuntimeEnvironment.getApplication().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("carousel://room_invite/" + token)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            phone.settle();
            if (phone.screen() instanceof com.dropbox.carousel.receiving.JoinRoomActivity) {
                phone.tap("join_room");
                assertTrue(picnic.memberUids.contains(jane.uid));
                phone.back();
            }
        }
        assertEquals(RoomActivity.class, phone.screen().getClass());
        phone.tapText("Photos");
        int shown = 0;
        // Counts on-screen thumbnails for up to 12 rounds of 1000 frames until all three photos
        // show; describe() gives the screen state if the count fails.
        for (int wait = 0; wait < 12 && shown < 3; wait++) {
            phone.frames(1000);
            shown = 0;
            for (View thumbnail : phone.views("thumbnail")) {
                shown += thumbnail.getGlobalVisibleRect(new android.graphics.Rect()) ? 1 : 0;
            }
        }
        assertEquals(phone.describe(), 3, shown);
    }

    /** Trip holds 24 photos of Joe's (900 to 923) in 4 posts; Jane opens it on its Photos page (its rows of three). */
    private void openTripWith24Photos() {
        signInWithJoesRoom();
        for (int post = 0; post < 4; post++) {
            List<DbxPhotoItem> photos = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                // Ids run 900 + post × 6 + i, so post 2's fifth photo (i = 4) is 916.
                photos.add(joesPhoto(900 + post * 6 + i));
            }
            Rooms.postPhotos(joe, trip.id, "", photos);
        }
        openTrip();
        phone.tapText("Photos");
        // Waits until 916's cell is on screen, since it is the photo the lightbox test opens
        // first.
        for (int wait = 0; wait < 20 && shownPhoto(916) == null; wait++) {
            phone.frames(1000);
        }
    }

    /** The photo's cell where it shows on the screen, or null. */
    private PhotoView shownPhoto(long id) {
        for (PhotoView photo : phone.views(PhotoView.class)) {
            // Only a cell with a visible rect counts, so a photo scrolled off screen gives null.
            if (photo.getPhoto() != null && photo.getPhoto().getId() == id && photo.getGlobalVisibleRect(new android.graphics.Rect())) {
                return photo;
            }
        }
        return null;
    }

    @Test
    public void backClosesTheLightboxOnThePhotosPage() {
        openTripWith24Photos();
        // The photo's cell is on the screen: Back closes the lightbox onto the room, whose tabs respond.
        phone.tapOnScreen(shownPhoto(916));
        LightboxPager pager = (LightboxPager) phone.view("lightbox_pager");
        assertTrue(pager.isShown());
        phone.back();
        assertFalse(pager.isShown());
        phone.tapText("Conversation");
        phone.frames(1000);
        // Conversation is page 1 of the room's pager; reaching it shows the tabs respond after the
        // lightbox has closed.
        assertEquals(1, ((ViewPager) phone.view("pager")).getCurrentItem());
        phone.tapText("Photos");
        phone.frames(1000);
        // Swiped to a photo whose cell is off the screen (the page shows 909 to 923): Back brings its row into view.
        phone.tapOnScreen(shownPhoto(912));
        // Each swipe drags the pager by 90% of its width; getting from 912 to 908 takes four
        // swipes, with eight allowed before the assert.
        for (int i = 0; i < 8 && pager.getAdapter().getCurrentPhotoId() != 908; i++) {
            phone.swipe(pager, pager.getWidth() * 0.9f);
        }
        assertEquals(908, pager.getAdapter().getCurrentPhotoId());
        // 908's cell is off screen before Back and must be on screen after it.
        assertEquals(null, shownPhoto(908));
        phone.back();
        assertFalse(pager.isShown());
        assertTrue(shownPhoto(908) != null);
    }

    @Test
    public void onesOwnPhotoKeptBackFromAnotherMembersPostIsShownOnce() throws Exception {
        Phone.placePhotos(1);
        signInWithJoesRoom();
        List<Long> own = TimelinePhone.shown(phone);
        // Jane posts her photo in Trip; Joe keeps it and posts it on to her in his room Home.
        Rooms.save(joe, trip.id, Rooms.addPost(jane, trip.id, "", own), own);
        Shares.Room home = Shares.createRoom(joe, "Home", Collections.<DbxRoomInvite>emptyList(), own);
        Rooms.addMembers(joe, home.id, Collections.singletonList(
                new DbxRoomInvite("Jane", DbxContactVectorType.ACCOUNT_ID, jane.uid)));
        open(home);
        phone.tapText("Conversation");
        phone.frames(1000);
        phone.tapOnScreen(phone.view("post_keep"));
        phone.tapText("View in timeline");
        int shown = 0;
        for (PhotoView view : phone.views(PhotoView.class)) {
            // Counts every on-screen cell that has a photo; because her own photo and the kept
            // copy are the same photo, only one cell may show.
            shown += view.getPhoto() != null && view.getGlobalVisibleRect(new android.graphics.Rect()) ? 1 : 0;
        }
        assertEquals("her photo shows once in the timeline", 1, shown);
    }
}
