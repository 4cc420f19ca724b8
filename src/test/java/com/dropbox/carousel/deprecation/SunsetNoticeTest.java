/*
 * Announces a sunset through nativecore.Sunset before the phone exists, then leaves settings and
 * checks the screen that comes up. That screen is the explanation, with the announced title and
 * body. Backing out reaches the main screen, whose banner carries the short text and reopens the
 * explanation. The order of announce, sign-in and back presses is what puts the explanation on
 * top.
 */
package com.dropbox.carousel.deprecation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dropbox.carousel.MainActivity;
import com.dropbox.carousel.settings.SettingsActivity;
import com.dropbox.carousel.settings.SettingsPhone;

import nativecore.Sunset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import start.Phone;
import start.PhoneRunner;

/**
 * The service announces its sunset: back on the main screen the explanation opens once, and from
 * then on the main screen's banner shows and opens it.
 */
@RunWith(PhoneRunner.class)
public class SunsetNoticeTest {
    @Test
    public void explanationOpensOnceThenTheBannerLeadsToIt() {
        // As the checks below show, the three strings are used as the banner text, the
        // explanation's title and the explanation's body.
        Sunset.announce(true, "Photos closes soon", "Photos is closing", "Save your photos by June.");
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        SettingsPhone.open(phone, SettingsActivity.maybeLock(RuntimeEnvironment.getApplication()));
        // Leaving settings brings up the explanation in place of the main screen.
        phone.back();

        DeprecationExplanationActivity explanation = (DeprecationExplanationActivity) phone.screen();
        assertEquals("Photos is closing", explanation.getSupportActionBar().getTitle());
        assertTrue(phone.texts().contains("Save your photos by June."));

        // Backing out of the explanation reaches the main screen instead of reopening it, which is
        // the "once" the test name refers to.
        assertTrue(phone.back() instanceof MainActivity);
        assertTrue(phone.texts().contains("Photos closes soon"));
        assertTrue(phone.tap("warning_banner") instanceof DeprecationExplanationActivity);
    }
}
