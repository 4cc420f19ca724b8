package com.dropbox.carousel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dropbox.carousel.auth.UserSession;
import com.dropbox.sync.android.DbxAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import start.PhoneRunner;

/**
 * Sign-out behind the spinner screen: the account is unlinked once, the session's unlink flag is
 * down again afterwards, and the screen closes either way.
 */
@RunWith(PhoneRunner.class)
@Config(application = Application.class)
public class UnlinkFlowTest {
    @Test
    public void unlinksOnceAndAlwaysClosesTheSpinner() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DbxAccount account = nativecore.SignedIn.collections(context, "jane@example.com").getAccount();
        UserSession session = new UserSession(context, account);

        // An unlink already under way: this one leaves the account alone but still closes.
        assertTrue(session.compareAndSetActive(false, true));
        ExecuteUnlinkActivity busy = Robolectric.buildActivity(ExecuteUnlinkActivity.class).create().get();
        new UnlinkThread(busy, "unlink", session, account).run();
        ShadowLooper.idleMainLooper();
        assertTrue(account.isLinked());
        assertTrue(busy.isFinishing());
        session.compareAndSetActive(true, false);

        ExecuteUnlinkActivity spinner = Robolectric.buildActivity(ExecuteUnlinkActivity.class).create().get();
        new UnlinkThread(spinner, "unlink", session, account).run();
        ShadowLooper.idleMainLooper();
        assertFalse(account.isLinked());
        assertFalse(session.isSessionActive());
        assertTrue(spinner.isFinishing());
    }
}
