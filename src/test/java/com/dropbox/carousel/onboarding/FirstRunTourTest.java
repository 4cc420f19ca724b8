/*
 * Drives a Phone through a first sign-in and checks the onboarding pager and what choosing on it
 * stores. The first test creates a shared room with an email invite and hands the room's token to
 * the app through an install-referrer broadcast before launch. It then picks photos-only backup on
 * the last page and checks the stored setting, the intro-tour flag, that the pager is gone and
 * that the new user joined the room. The second test taps continue on the first page. It checks
 * that this stores photos-and-videos backup and marks all three tours seen.
 */
package com.dropbox.carousel.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dropbox.carousel.MainActivity;
import com.dropbox.carousel.R;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxContactVectorType;
import com.dropbox.sync.android.DbxRoomInvite;

import java.util.Collections;

import nativecore.Core;
import nativecore.Shares;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.Phone;
import start.PhoneRunner;

/**
 * A first sign-in shows the onboarding pages; the backup page's choice is kept. Installed from an
 * invite, the tour claims the pending invite for the new user.
 */
@RunWith(PhoneRunner.class)
public class FirstRunTourTest {
    @Test
    public void firstSignInShowsTheTourKeepsTheBackupChoiceAndClaimsTheInvite() throws Exception {
        // A room with a single invite, to the same email that signs in below; the invites map then
        // holds exactly one token, so taking its first key gets that token.
        Shares.Room room = Shares.createRoom(Core.account("sender"), "Trip", Collections.singletonList(
                new DbxRoomInvite("Ann", DbxContactVectorType.EMAIL, "ann@example.com")),
                Collections.singletonList(1L));
        Application app = RuntimeEnvironment.getApplication();
        // Sent before the phone launches so the token is already held when sign-in runs; the
        // referrer extra is a JSON object whose invite_token_key is the room's token.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "{\"invite_token_key\":\"" + room.invites.keySet().iterator().next() + "\"}"));
        Phone phone = new Phone();
        phone.launch();
        // The sign-in screen's first page is this package's tour page.
        assertTrue(phone.view("login_button") != null);
        phone.signIn("ann@example.com");

        MainActivity main = (MainActivity) phone.screen();
        assertTrue(phone.texts().contains(main.getString(R.string.onboarding_uses_dropbox_title)));
        ViewPager pager = (ViewPager) phone.view("pager");
        // Three pages, so index 2 is the last one, the backup page.
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        phone.settle();
        View backupPage = ((OnboardingPageFragment) pager.getAdapter()
                .instantiateItem(pager, 2)).getView();
        backupPage.findViewById(R.id.backup_photos_only).performClick();
        phone.settle();

        DbxCollectionsManager collections = main.getCollectionsManager();
        // The choice is read back from the client's camera_upload parameter store, where the key
        // automatic_backup holds the option name.
        assertEquals("photos_only", collections.getClient().getParameterStore("camera_upload")
                .getParameterStr("automatic_backup"));
        assertTrue(OnboardingPrefs.hasSeenIntroTourV2(collections));
        assertNull(phone.view("pager"));
        // The invite is claimed during sign-in, leaving two members in all, and the next line
        // checks that one of them is this user's id.
        assertEquals(2, room.memberUids.size());
        assertTrue(room.memberUids.contains(main.getSyncContext().getUserId()));
    }

    @Test
    public void continueOnATourPageBacksUpPhotosAndVideosAndEndsOnboarding() throws Exception {
        Phone phone = new Phone();
        // signIn returns the screen it lands on, so no separate screen() call is needed here.
        MainActivity main = (MainActivity) phone.signIn("ann@example.com");
        assertTrue(phone.texts().contains(main.getString(R.string.onboarding_uses_dropbox_title)));

        // Continue is tapped on the first page without moving the pager to the backup page, and
        // still stores a backup choice.
        phone.tapText(main.getString(R.string.onboarding_continue));

        DbxCollectionsManager collections = main.getCollectionsManager();
        assertEquals("photos_and_videos", collections.getClient().getParameterStore("camera_upload")
                .getParameterStr("automatic_backup"));
        assertTrue(OnboardingPrefs.hasSeenIntroTourV2(collections));
        assertTrue(OnboardingPrefs.hasSeenCharmTour(collections));
        assertTrue(OnboardingPrefs.hasSeenWalkthroughTour(collections));
        assertNull(phone.view("pager"));
    }
}
