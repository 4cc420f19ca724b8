package com.dropbox.carousel.rooms;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dropbox.carousel.model.ChangeListener;
import com.dropbox.carousel.model.PostsListenerRegistry;
import com.dropbox.carousel.model.RoomListListener;
import com.dropbox.carousel.model.RoomListManager;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxPhotoExistsOnServerOrLocal;
import com.dropbox.sync.android.DbxPhotoItem;
import com.dropbox.sync.android.DbxPhotoItemType;
import com.dropbox.sync.android.DbxRoom;
import com.dropbox.sync.android.DbxRoomInvite;

import nativecore.Core;
import nativecore.Rooms;
import nativecore.Shares;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import start.PhoneRunner;

/**
 * The conversation's rows from a room's posts: a date before the first post, the message, the
 * photos in rows whose span follows the post's size (one, halves, thirds with a partial last
 * row), a footer under another member's photos and a likes row under a liked single photo.
 */
@RunWith(PhoneRunner.class)
@Config(application = Application.class)
public class RoomPostRowsTest {
    private static List<DbxPhotoItem> photos(long first, int count) {
        List<DbxPhotoItem> items = new ArrayList<DbxPhotoItem>();
        for (long id = first; id < first + count; id++) {
            items.add(new DbxPhotoItem(id, "p" + id, 100, false, id, 0, false, null, null, 0, null, null, 0.0,
                    DbxPhotoExistsOnServerOrLocal.SERVER_ONLY, false, 0, null, null, 1, 1,
                    new ArrayList<Object>(), null, DbxPhotoItemType.PHOTO, null));
        }
        return items;
    }

    private static String types(List rows) {
        StringBuilder out = new StringBuilder();
        for (Object row : rows) {
            RoomPhotoGroup group = (RoomPhotoGroup) row;
            out.append(group.getType().name());
            if (group.getType().getSpan() > 0) {
                out.append(group.getPhotos().size());
            }
            out.append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void postsBecomeRowsByTheirSize() throws Exception {
        DbxCollectionsManager collections = nativecore.SignedIn.collections(
                RuntimeEnvironment.getApplication(), "jane@example.com");
        Core.Account joe = Core.account("joe");
        Shares.Room room = Shares.createRoom(joe, "Trip", Collections.<DbxRoomInvite>emptyList(),
                Collections.<Long>emptyList());
        Rooms.addMembers(joe, room.id, Collections.singletonList(
                new DbxRoomInvite("Jane", DbxContactVectorType.EMAIL, "jane@example.com")));
        Rooms.postPhotos(joe, room.id, "Day one", photos(1, 1));
        Rooms.postPhotos(joe, room.id, "", photos(10, 2));
        Rooms.postPhotos(joe, room.id, "", photos(20, 4));
        Rooms.like(joe, room.id, 1L, true);

        RoomListManager rooms = new RoomListManager(collections);
        rooms.addListener(new RoomListListener() {
            @Override
            public void onRoomListChanged() {
            }
        });
        PostsListenerRegistry posts = new PostsListenerRegistry(collections);
        posts.addListener(room.id, new ChangeListener() {
            @Override
            public void onChanged() {
            }
        });
        DbxRoom listed = rooms.getSnapshot().visibleRooms.get(0);
        List rows = RoomPostAdapter.buildPostRows(listed, posts.getSnapshot(room.id));

        // Two members: a run of one author's posts starts with the author; the like shows as its
        // own metadata row at its time, and as a likes row under the liked photo.
        assertEquals("DATE METADATA AUTHOR MESSAGE PHOTO_ROW_SINGLE1 FOOTER LIKES_ROW "
                + "PHOTO_ROW_HALVES2 FOOTER PHOTO_ROW_THIRDS3 PHOTO_ROW_THIRDS1 FOOTER METADATA",
                types(rows));
    }
}
