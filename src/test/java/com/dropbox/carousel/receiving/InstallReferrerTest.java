/*
 * Sends install-referrer broadcasts addressed to the app's package and checks the invite token
 * that InstallInfoReceiver keeps from their referrer JSON. Each send idles the main looper, so the
 * receiver has run before the static getters are read.
 */
package com.dropbox.carousel.receiving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An install from an invite: Play's referrer broadcast hands the app the invite's token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallReferrerTest {
    private static void referrer(String referrer) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(app.getPackageName()).putExtra("referrer", referrer));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void referrerKeepsTheInviteTokenAndALaterOneReplacesIt() {
        // A referrer that is not JSON must neither throw nor block the valid referrer that
        // follows.
        referrer("not json");
        referrer("{\"invite_token_key\":\"share1-1\"}");
        assertTrue(InstallInfoReceiver.hasInviteToken());
        assertEquals("share1-1", InstallInfoReceiver.getInviteToken());

        // A JSON referrer without invite_token_key keeps the earlier token rather than clearing
        // it.
        referrer("{\"other\":1}");
        assertEquals("share1-1", InstallInfoReceiver.getInviteToken());
        referrer("{\"invite_token_key\":\"share2-1\"}");
        assertEquals("share2-1", InstallInfoReceiver.getInviteToken());
    }
}
