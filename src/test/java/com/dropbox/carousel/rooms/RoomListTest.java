/*
 * Builds rooms from a sender's account, then reads the signed-in jane's room list through
 * RoomListManager snapshots. The first test checks that only a room jane was added to is visible,
 * that its unread count matches the posts she has not read, and that marking the newest post as
 * read clears the count. The second test checks an emailed invite to another of her addresses.
 * Claiming its token without confirmation reports a mismatch and leaves the room out; claiming
 * with confirmation joins the room.
 */
package com.dropbox.carousel.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dropbox.carousel.model.RoomListListener;
import com.dropbox.carousel.model.RoomListManager;
import com.dropbox.carousel.model.RoomListSnapshot;
import com.dropbox.sync.android.DbxClaimShareTokenResult;
import com.dropbox.sync.android.DbxClaimShareTokenStatus;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxRoom;
import com.dropbox.sync.android.DbxRoomInvite;

import nativecore.Core;
import nativecore.Rooms;
import nativecore.Shares;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import start.PhoneRunner;

/** The rooms tab's list: the conversations one is in, with the posts not read yet. */
@RunWith(PhoneRunner.class)
@Config(application = Application.class)
public class RoomListTest {
    /**
     * Linear search of the snapshot's visible rooms by id. Null means the room is not visible,
     * which the tests check with assertNull.
     */
    private static DbxRoom find(RoomListSnapshot snapshot, String id) {
        for (DbxRoom room : snapshot.visibleRooms) {
            if (room.getInfo().getId().equals(id)) {
                return room;
            }
        }
        return null;
    }

    @Test
    public void listsConversationsWithUnreadCounts() throws Exception {
        DbxCollectionsManager collections = nativecore.SignedIn.collections(
                RuntimeEnvironment.getApplication(), "jane@example.com");
        Core.Account sender = Core.account("sender");
        Shares.Room trip = Shares.createRoom(sender, "Trip", Collections.<DbxRoomInvite>emptyList(),
                Collections.<Long>emptyList());
        Shares.Room other = Shares.createRoom(sender, "Other", Collections.<DbxRoomInvite>emptyList(),
                Collections.<Long>emptyList());
        // Only Trip gets jane as a member, by her email address. Other stays with the sender
        // alone, so it must not appear in her list.
        Rooms.addMembers(sender, trip.id, Collections.singletonList(
                new DbxRoomInvite("Jane", DbxContactVectorType.EMAIL, "jane@example.com")));
        Rooms.addPost(sender, trip.id, "Look at this", null);
        // addPost returns the post's id; keeping the later one lets the read state move past both
        // posts. For example, two unread posts give a count of 2, and reading up to newest gives
        // 0.
        String newest = Rooms.addPost(sender, trip.id, "And this", null);

        RoomListManager rooms = new RoomListManager(collections);
        // The listener does nothing; the test reads snapshots directly.
        rooms.addListener(new RoomListListener() {
            @Override
            public void onRoomListChanged() {
            }
        });
        DbxRoom room = find(rooms.getSnapshot(), trip.id);
        assertEquals("Trip", room.getInfo().getName());
        assertEquals(2, room.getInfo().getNumUnreadPosts());
        assertNull(find(rooms.getSnapshot(), other.id));

        // The read state is set through jane's own client, and the next snapshot's unread count
        // drops to 0.
        collections.getCarouselClient().roomUpdateReadState(trip.id, newest);
        assertEquals(0, find(rooms.getSnapshot(), trip.id).getInfo().getNumUnreadPosts());
    }

    @Test
    public void inviteForAnotherAddressJoinsOnceConfirmed() throws Exception {
        DbxCollectionsManager collections = nativecore.SignedIn.collections(
                RuntimeEnvironment.getApplication(), "jane@example.com");
        Shares.Room trip = Shares.createRoom(Core.account("sender"), "Trip", Collections.singletonList(
                new DbxRoomInvite("Jane", DbxContactVectorType.EMAIL, "jane.work@example.com")),
                Collections.<Long>emptyList());
        // Trip was created with exactly one invite, so the first key of its invites map is that
        // invite's token.
        String token = trip.invites.keySet().iterator().next();
        RoomListManager rooms = new RoomListManager(collections);
        rooms.addListener(new RoomListListener() {
            @Override
            public void onRoomListChanged() {
            }
        });

        // Claiming with false leaves the mismatch unresolved: the status is
        // CONTACT_VECTOR_MISMATCH and the room stays out of the list.
        assertEquals(DbxClaimShareTokenStatus.CONTACT_VECTOR_MISMATCH,
                collections.getCarouselClient().claimShareToken(token, false).getStatus());
        assertNull(find(rooms.getSnapshot(), trip.id));
        // Claiming with true takes the token despite the other address. The room id comes from the
        // result, and the room listed under that id is Trip.
        DbxClaimShareTokenResult joined = collections.getCarouselClient().claimShareToken(token, true);
        assertEquals(DbxClaimShareTokenStatus.CLAIMED, joined.getStatus());
        assertEquals("Trip", find(rooms.getSnapshot(), joined.getRoomId()).getInfo().getName());
    }
}
