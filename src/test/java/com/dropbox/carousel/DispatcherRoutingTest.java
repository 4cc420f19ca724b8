/*
 * Runs DispatcherActivity under PhoneRunner with nobody signed in and checks the intent it starts
 * next. dispatch creates the activity for a given intent and asserts that the started activity is
 * LinkActivity. It then returns the intent LinkActivity is given to open after sign-in. The test
 * inspects that intent's target class, extras and action for a launcher start, a room-invite link,
 * a short link and a pick request.
 */
package com.dropbox.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.dropbox.carousel.events.EventsActivity;
import com.dropbox.carousel.receiving.InterceptedLinkUtils$InterceptedLinkInfo;
import com.dropbox.carousel.receiving.ReceivingScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import start.PhoneRunner;

/**
 * The launcher's choice of screen when nobody is signed in: every intent goes to sign-in
 * (LinkActivity), carrying the screen to open afterwards and the link it came with.
 */
@RunWith(PhoneRunner.class)
public class DispatcherRoutingTest {
    private static Intent dispatch(Intent intent) {
        // The component is replaced so that the given action and data reach DispatcherActivity.
        intent.setClass(RuntimeEnvironment.getApplication(), DispatcherActivity.class);
        // Only create() is run; routing is observed through the next started activity.
        DispatcherActivity activity = Robolectric.buildActivity(DispatcherActivity.class, intent).create().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), started.getComponent().getClassName());
        // The follow-on intent is a parcelable extra of the sign-in intent.
        return started.getParcelableExtra("EXTRA_NEXT_INTENT");
    }

    @Test
    public void unlinkedIntentsGoToSignInWithTheirNextScreen() {
        Intent main = dispatch(new Intent(Intent.ACTION_MAIN));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getParcelableExtra("EXTRA_INTERCEPTED_LINK_INFO"));

        // A recognised link is parsed before sign-in and passed on as EXTRA_INTERCEPTED_LINK_INFO.
        Intent invite = dispatch(new Intent(Intent.ACTION_VIEW, Uri.parse("carousel://room_invite/tok1")));
        assertEquals(MainActivity.class.getName(), invite.getComponent().getClassName());
        InterceptedLinkUtils$InterceptedLinkInfo info = invite.getParcelableExtra("EXTRA_INTERCEPTED_LINK_INFO");
        assertEquals(ReceivingScreen.ROOM_INVITE, info.getType());
        assertEquals("tok1", info.getRoomToken());

        // A short link is not parsed here: its URL goes on as a string extra with no link info.
        Intent shortLink = dispatch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://db.tt/abc")));
        assertEquals("https://db.tt/abc", shortLink.getStringExtra("EXTRA_SHORT_URL"));
        assertNull(shortLink.getParcelableExtra("EXTRA_INTERCEPTED_LINK_INFO"));

        // A pick request keeps its action and goes to EventsActivity instead of MainActivity.
        Intent pick = dispatch(new Intent(Intent.ACTION_PICK));
        assertEquals(EventsActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(Intent.ACTION_PICK, pick.getAction());
    }
}
