/*
 * Checks that an invite token reaching the app through the install-referrer broadcast, before
 * anyone signs in, is applied once the invited address signs in. The room comes from tripFor, and
 * the referrer is JSON carrying the invite's token under invite_token_key. After sign-in the test
 * checks both the core's member list and the albums tab.
 */
package com.dropbox.carousel.receiving;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.dropbox.carousel.albums.AlbumsPhone;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxRoomInvite;

import nativecore.Core;
import nativecore.Shares;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import start.Phone;
import start.PhoneRunner;

/**
 * Joining from the start: Joe's shared album "Trip" invites ann@example.com (an invite link:
 * RoomJobsTest.anInviteLinkJoinsTheRoom).
 */
@RunWith(PhoneRunner.class)
public class ReceivingJobsTest {
    /**
     * Builds Joe's room "Trip" with a single email invite to the given address and no photos, so
     * its invites map holds exactly one token.
     */
    private static Shares.Room tripFor(String email) {
        return Shares.createRoom(Core.account("joe"), "Trip", Collections.singletonList(
                new DbxRoomInvite("Ann", DbxContactVectorType.EMAIL, email)), Collections.<Long>emptyList());
    }

    /**
     * Finds the core account that signed in under the address; it throws instead of returning
     * null, so a missing account fails the test at the lookup.
     */
    private static String uid(String email) {
        for (Core.Account account : Core.accounts.values()) {
            if (email.equals(account.email)) {
                return account.uid;
            }
        }
        throw new IllegalStateException("no account " + email);
    }

    @Test
    public void installFromAnInviteJoinsTheSharedAlbumAfterSignIn() throws Exception {
        Shares.Room trip = tripFor("ann@example.com");
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to this app's own receivers, and it is sent before
        // sign-in, so the token must be held until an account exists.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "{\"invite_token_key\":\"" + trip.invites.keySet().iterator().next() + "\"}"));
        Phone phone = AlbumsPhone.signedIn("ann@example.com", 0);
        assertTrue(trip.memberUids.contains(uid("ann@example.com")));
        AlbumsPhone.tab(phone, 2);
        assertTrue(phone.texts().contains("Trip"));
    }
}
