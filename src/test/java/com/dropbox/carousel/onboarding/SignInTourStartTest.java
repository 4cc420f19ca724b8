/*
 * Launches a Phone with no account and checks that it opens on LinkActivity with the tour page's
 * login button and subtitle. It then checks that opening the sign-in form shows the email and
 * password fields.
 */
package com.dropbox.carousel.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dropbox.carousel.LinkActivity;
import com.dropbox.carousel.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import start.Phone;
import start.PhoneRunner;

/** On a phone with no account, the app opens on this package's tour page, whose sign-in leads on. */
@RunWith(PhoneRunner.class)
public class SignInTourStartTest {
    @Test
    public void appOpensOnTheTourPageAndSignInLeadsToTheForm() {
        Phone phone = new Phone();
        Activity screen = phone.launch();

        assertEquals(LinkActivity.class, screen.getClass());
        assertNotNull(phone.view("login_button"));
        assertTrue(phone.texts().contains(screen.getString(R.string.tour_subtitle)));

        // After openSignInForm the field ids are looked up by name on the new screen.
        phone.openSignInForm();
        assertNotNull(phone.view("email"));
        assertNotNull(phone.view("password"));
    }
}
