/*
 * Sets up a room that jane belongs to with one posted photo, then drives RoomLoader directly:
 * startLoading, then loadInBackground on the test thread. The first load's RoomData carries the
 * room, the photo, the conversation rows and one gallery row. After jane is removed from the room,
 * the same loader's next load returns no room and sets roomRemoved.
 */
package com.dropbox.carousel.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dropbox.carousel.model.PostsListenerRegistry;
import com.dropbox.carousel.model.RoomListManager;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxPhotoExistsOnServerOrLocal;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPhotoItemType;
import com.dropbox.sync.android.DbxRoomInvite;

import nativecore.Core;
import nativecore.Rooms;
import nativecore.Shares;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import start.PhoneRunner;

/**
 * A room opens with its posts: the loader hands RoomActivity the room, its photos and the
 * conversation's rows; after one has left, it hands the room as gone.
 */
@RunWith(PhoneRunner.class)
@Config(application = Application.class)
public class RoomLoaderTest {
    @Test
    public void loadsTheRoomWithItsPostsUntilItIsLeft() throws Exception {
        DbxCollectionsManager collections = nativecore.SignedIn.collections(
                RuntimeEnvironment.getApplication(), "jane@example.com");
        Core.Account joe = Core.account("joe");
        Shares.Room room = Shares.createRoom(joe, "Trip", Collections.<DbxRoomInvite>emptyList(),
                Collections.<Long>emptyList());
        Rooms.addMembers(joe, room.id, Collections.singletonList(
                new DbxRoomInvite("Jane", DbxContactVectorType.EMAIL, "jane@example.com")));
        // Of this photo's many fields, the assertions check only its id, 3.
        DbxPhotoItem beach = new DbxPhotoItem(3, "p3", 100, false, 3, 0, false, null, null, 0, null, null, 0.0,
                DbxPhotoExistsOnServerOrLocal.SERVER_ONLY, false, 0, null, null, 1, 1, new ArrayList<Object>(),
                null, DbxPhotoItemType.PHOTO, null);
        Rooms.postPhotos(joe, room.id, "The beach", Collections.singletonList(beach));

        // The loader gets its own posts registry and room list manager, both built over the same
        // signed-in collections.
        RoomLoader loader = new RoomLoader(RuntimeEnvironment.getApplication(), room.id,
                new PostsListenerRegistry(collections), new RoomListManager(collections));
        loader.startLoading();
        // Because it is called directly, the load runs synchronously and its result can be checked
        // at once.
        RoomData data = loader.loadInBackground();
        assertEquals("Trip", data.room.getInfo().getName());
        assertEquals(1, data.items.size());
        assertEquals(3L, data.items.get(0).getId());
        // The conversation rows are only checked to be non-empty; their exact layout is not fixed
        // here.
        assertTrue(data.rows.size() > 0);
        assertEquals(1, data.galleryRows.size());

        // Jane removes herself through her own client, naming her own user id as an ACCOUNT_ID
        // invite.
        collections.getCarouselClient().roomRemoveMembers(room.id, new ArrayList<DbxRoomInvite>(Collections.singletonList(
                new DbxRoomInvite("Jane", DbxContactVectorType.ACCOUNT_ID, collections.getUserId()))), true);
        // The same loader is loaded again and, instead of failing, returns data with a null room
        // and roomRemoved set.
        data = loader.loadInBackground();
        assertNull(data.room);
        assertTrue(data.roomRemoved);
    }
}
