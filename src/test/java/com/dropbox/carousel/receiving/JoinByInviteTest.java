/*
 * Checks that claiming an invite token through ShareTokenManager joins the signed-in account only
 * when the invite was sent to that account's address. Jane is signed in, another account creates a
 * room inviting Jane and Joe by email, and the test claims Joe's token first and then Jane's.
 * Joe's token must be refused with his address, and Jane's must join her to the room. The claim
 * helper turns the manager's asynchronous claim into a result the test can check, by polling for
 * it.
 */
package com.dropbox.carousel.receiving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dropbox.sync.android.DbxClaimShareTokenResult;
import com.dropbox.sync.android.DbxClaimShareTokenStatus;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxRoomInvite;

import nativecore.Core;
import nativecore.Shares;

import org.junit.Test;
import org.junit.runner.RunWith;
import start.PhoneRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** An invite's token joins the account it was sent to; one sent to another address asks first. */
@RunWith(PhoneRunner.class)
@Config(application = Application.class)
public class JoinByInviteTest {
    /**
     * Starts the claim, then polls getClaimResult every 10 ms for at most 200 rounds (about two
     * seconds). It returns whatever result is stored by then, which is null if the claim has not
     * finished.
     */
    private static DbxClaimShareTokenResult claim(ShareTokenManager manager, String token)
            throws InterruptedException {
        manager.claimShareTokenAsync(token, false);
        for (int i = 0; i < 200 && manager.getClaimResult(token) == null; i++) {
            Thread.sleep(10);
        }
        return manager.getClaimResult(token);
    }

    @Test
    public void inviteTokenJoinsTheSharedAlbum() throws Exception {
        DbxCollectionsManager collections = nativecore.SignedIn.collections(
                RuntimeEnvironment.getApplication(), "jane@example.com");
        Shares.Room room = Shares.createRoom(Core.account("sender"), "Trip", Arrays.asList(
                new DbxRoomInvite("Jane", DbxContactVectorType.EMAIL, "jane@example.com"),
                new DbxRoomInvite("Joe", DbxContactVectorType.EMAIL, "joe@example.com")),
                Collections.singletonList(1L));
        // Takes the first and second keys of the invites map as Jane's and Joe's tokens, so the
        // test relies on the map iterating in the order the invites were listed.
        String forJane = room.invites.keySet().toArray(new String[0])[0];
        String forJoe = room.invites.keySet().toArray(new String[0])[1];
        ShareTokenManager manager = new ShareTokenManager(collections);

        DbxClaimShareTokenResult other = claim(manager, forJoe);
        assertEquals(DbxClaimShareTokenStatus.CONTACT_VECTOR_MISMATCH, other.getStatus());
        assertEquals("joe@example.com", other.getIntendedRecipient());

        DbxClaimShareTokenResult own = claim(manager, forJane);
        assertEquals(DbxClaimShareTokenStatus.CLAIMED, own.getStatus());
        assertEquals(room.id, own.getRoomId());
        assertTrue(room.memberUids.contains(Core.account("sender").uid));
        // Two members means the sender and Jane; the refused claim of Joe's token added nobody.
        assertEquals(2, room.memberUids.size());
    }
}
