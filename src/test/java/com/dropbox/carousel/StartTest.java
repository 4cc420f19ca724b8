/*
 * Walks the app's start through the Phone helper under PhoneRunner. Launch opens LinkActivity
 * until a user is linked, a sign-in leads to MainActivity with its tab pager, and a later launch
 * goes straight to MainActivity. The second test fills in only the password and allows storage,
 * then checks that the sign-in button stays disabled and that tapping it links no user.
 */
package com.dropbox.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.dropbox.carousel.auth.AuthHelper;

import start.Phone;
import start.PhoneRunner;

/** The start, as a phone runs the app: the launcher, then the sign-in form. */
@RunWith(PhoneRunner.class)
public class StartTest {
    @Test
    public void aSignInTypedInReachesTheMainScreenAndStaysSignedIn() {
        Phone phone = new Phone();
        assertEquals(LinkActivity.class, phone.launch().getClass());
        assertEquals(MainActivity.class, phone.signIn("someone@example.com").getClass());
        assertNotNull(phone.view("tabs_pager"));
        // The second element of the linked user state is non-null once signed in and null in the
        // refused case below.
        assertNotNull(AuthHelper.getSession().getLinkedUserState().second);
        assertEquals(MainActivity.class, phone.launch().getClass());
    }

    @Test
    public void theSignInFormRefusesAnEmptyEmail() {
        Phone phone = new Phone();
        assertEquals(LinkActivity.class, phone.launch().getClass());
        phone.openSignInForm();
        phone.type("password", "secret");
        phone.allowStorage();
        assertFalse(phone.view("sign_in_button").isEnabled());
        // A tap on the disabled button leaves the phone on LinkActivity.
        assertEquals(LinkActivity.class, phone.tap("sign_in_button").getClass());
        assertNull(AuthHelper.getSession().getLinkedUserState().second);
    }
}
