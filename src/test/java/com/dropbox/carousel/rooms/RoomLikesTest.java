/*
 * Signs the app in as jane, puts her and joe in one room, then has both of them like item 7 and
 * later unlike it, checking the room's post snapshot after each step. The like count and the "You
 * and joe" text are read from the snapshot's likeInfos map, which is keyed by the liked item's id.
 * Once no one likes the item, the map has no entry for it at all.
 */
package com.dropbox.carousel.rooms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dropbox.carousel.model.ChangeListener;
import com.dropbox.carousel.model.ModelSnapshot;
import com.dropbox.carousel.model.PostsListenerRegistry;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxLikeInfo;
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

/** A photo liked in a conversation: the room's posts carry who likes it, and the row says so. */
@RunWith(PhoneRunner.class)
@Config(application = Application.class)
public class RoomLikesTest {
    @Test
    public void likedPhotoListsItsLikers() throws Exception {
        DbxCollectionsManager collections = nativecore.SignedIn.collections(
                RuntimeEnvironment.getApplication(), "jane@example.com");
        Core.Account joe = Core.account("joe");
        // Jane's account is picked out of all core accounts by the signed-in address. If several
        // accounts match, the last one wins; if none matches, jane stays null and the invite below
        // throws on jane.uid.
        Core.Account jane = null;
        for (Core.Account account : Core.accounts.values()) {
            if ("jane@example.com".equals(account.email)) {
                jane = account;
            }
        }
        Shares.Room room = Shares.createRoom(joe, "Trip", Collections.<DbxRoomInvite>emptyList(),
                Collections.<Long>emptyList());
        Rooms.addMembers(joe, room.id, Collections.singletonList(
                new DbxRoomInvite("Jane", DbxContactVectorType.ACCOUNT_ID, jane.uid)));

        PostsListenerRegistry posts = new PostsListenerRegistry(collections);
        // The listener does nothing, because the test reads snapshots directly instead of waiting
        // for a change callback.
        posts.addListener(room.id, new ChangeListener() {
            @Override
            public void onChanged() {
            }
        });
        // Jane's like goes through her own client and joe's through the core helper, so the two
        // likers arrive by separate paths. No item 7 is posted first.
        collections.getCarouselClient().roomAddLikePost(room.id, 7L, true);
        Rooms.like(joe, room.id, 7L, true);

        ModelSnapshot snapshot = posts.getSnapshot(room.id);
        DbxLikeInfo likes = snapshot.likeInfos.get(7L);
        assertEquals(2, likes.getLikeAccountIds().size());
        // Passing jane's uid as the viewer is what turns her into "You"; joe is named.
        assertEquals("You and joe like this", LikeTextFormatter.describeLikes(
                RuntimeEnvironment.getApplication(), likes, jane.uid));

        collections.getCarouselClient().roomAddLikePost(room.id, 7L, false);
        Rooms.like(joe, room.id, 7L, false);
        // After both unlikes, get returns null rather than an empty like info.
        assertNull(posts.getSnapshot(room.id).likeInfos.get(7L));
    }
}
