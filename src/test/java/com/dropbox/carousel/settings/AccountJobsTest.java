/*
 * Drives the app screen by screen through the Phone test helper, against the fake account backend
 * in Accounts. Helpers create an account on the sign-in form, sign out through Settings and
 * relaunch, and read text from a view or from the latest dialog. Each test then checks the screen
 * reached (MainActivity on success, LinkActivity on failure), the texts shown, and what the
 * backend recorded, such as reset mails and two-step codes sent.
 */
package com.dropbox.carousel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.dropbox.android_util.auth.AccountQuery;
import com.dropbox.android_util.auth.AccountStoreFactory;
import com.dropbox.android_util.auth.AccountType;
import com.dropbox.android_util.auth.PackageManagerWrapper;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;
import com.dropbox.carousel.LinkActivity;
import com.dropbox.carousel.MainActivity;
import com.dropbox.carousel.R;
import com.dropbox.carousel.payments.PaymentsActivity;

import java.util.Collections;
import java.util.List;

import nativecore.Accounts;
import nativecore.Core;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import start.Phone;
import start.PhoneRunner;

/**
 * The account's jobs from the sign-in screen (create, reset, two-step, continue as, passwords)
 * and Settings' upgrade row: the upgrade screen offers no purchase while billing is unpaid.
 */
@RunWith(PhoneRunner.class)
public class AccountJobsTest {
    @Test
    public void upgradeScreenOffersNoPurchaseWhileBillingIsUnpaid() {
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        // Settings is opened with the intent that maybeLock returns, then the upgrade row is
        // tapped by its preference key.
        SettingsFragment settings = SettingsPhone.fragment(SettingsPhone.open(phone,
                SettingsActivity.maybeLock(RuntimeEnvironment.getApplication())));
        SettingsPhone.tap(phone, settings, R.string.settings_upgrade_account_key);

        assertEquals(PaymentsActivity.class, phone.screen().getClass());
        // The purchase button is invisible rather than gone, and the space message is shown.
        assertEquals(View.INVISIBLE, phone.view("upgrade_account_button").getVisibility());
        assertTrue(phone.texts().contains("Delete photos to free up space, or get more space."));
    }

    private static String text(Phone phone, String idName) {
        return ((TextView) phone.view(idName)).getText().toString();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void createAccount(Phone phone, String first, String last, String email) {
        // The form is opened only if it is not already on screen. This lets the helper work both
        // from the first screen and after a failed attempt that leaves the form open.
        if (phone.view("first_name") == null) {
            phone.tap("create_account");
        }
        phone.type("first_name", first);
        phone.type("last_name", last);
        phone.type("email", email);
        // Every account created here gets the same password.
        phone.type("password", "secret1");
        // Tapping toggles the box, so it is tapped only when unchecked. On a form that is still
        // checked from an earlier attempt, an unconditional tap would clear it.
        if (!((android.widget.CheckBox) phone.view("terms_checkbox")).isChecked()) {
            phone.tap("terms_checkbox");
        }
        // Storage permission is granted before the form is submitted.
        phone.allowStorage();
        phone.tap("create_account_button");
    }

    /** Signs out from Settings and starts the app again: the sign-in screen. */
    private static void signOut(Phone phone) {
        SettingsFragment settings = SettingsPhone.fragment(SettingsPhone.open(phone,
                SettingsActivity.maybeLock(RuntimeEnvironment.getApplication())));
        // Unlinking asks for confirmation. The positive button confirms, settle lets the sign-out
        // finish, and a fresh launch must land on the sign-in screen.
        SettingsPhone.tap(phone, settings, R.string.settings_unlink_device_key);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
        assertEquals(LinkActivity.class, phone.launch().getClass());
    }

    @Test
    public void createdAccountSignsInUnderItsNameAndItsAddressCannotBeTakenAgain() {
        Phone phone = new Phone();
        phone.launch();
        createAccount(phone, "Ann", "Lee", "ann@example.com");
        assertEquals(MainActivity.class, phone.screen().getClass());
        assertEquals("Ann Lee", text(phone, "nav_drawer_avatar_name"));
        assertEquals("ann@example.com", text(phone, "nav_drawer_avatar_email"));

        signOut(phone);
        // Reusing the address keeps the app on the sign-in screen with a generic error dialog.
        // After OK, the same form accepts a new address.
        createAccount(phone, "Ann", "Other", "ann@example.com");
        assertEquals(LinkActivity.class, phone.screen().getClass());
        assertEquals("An unknown error occurred.", dialogMessage());
        phone.answer("OK");
        createAccount(phone, "Bob", "Ray", "bob@example.com");
        assertEquals(MainActivity.class, phone.screen().getClass());
        assertEquals("Bob Ray", text(phone, "nav_drawer_avatar_name"));
    }

    @Test
    public void eachAccountSignsInOnlyWithItsOwnPassword() {
        Phone phone = new Phone();
        phone.signIn("ann@example.com");
        signOut(phone);
        phone.signIn("bob@example.com", "bobs-secret");
        assertEquals(MainActivity.class, phone.screen().getClass());
        signOut(phone);

        // Bob's password on ann's account fails. After OK the password field is empty, and ann's
        // own password then works.
        phone.signIn("ann@example.com", "bobs-secret");
        assertEquals(LinkActivity.class, phone.screen().getClass());
        assertEquals("Something went wrong. Please sign in again.", dialogMessage());
        phone.answer("OK");
        assertEquals("", text(phone, "password"));
        phone.signIn("ann@example.com", "secret");
        assertEquals(MainActivity.class, phone.screen().getClass());
    }

    @Test
    public void forgotPasswordMailsAResetLink() {
        Phone phone = new Phone();
        phone.launch();
        phone.openSignInForm();
        phone.tap("forgot_password");
        phone.type("email", "ann@example.com");
        phone.tap("send_email_button");

        assertEquals("We sent a password reset link to ann@example.com.", ShadowToast.getTextOfLatestToast());
        // The backend records exactly one reset mail, to the address that was typed.
        assertEquals(Collections.singletonList("ann@example.com"), Accounts.resetMails);
    }

    @Test
    public void twoStepSignInTakesOnlyTheLastCodeSent() {
        // Ann's account now asks for a code sent to this number, and the number is shown on the
        // code screen.
        Accounts.requireTwoStep("ann@example.com", "+1 555 0100");
        Phone phone = new Phone();
        phone.signIn("ann@example.com", "secret");
        assertTrue(phone.texts().contains("+1 555 0100"));
        // This is the backend's list of codes sent to ann. The resend below is expected to append
        // to this same list, growing it from one code to two.
        List<String> codes = Accounts.codesSent.get("ann@example.com");
        assertEquals(1, codes.size());

        phone.tap("no_code");
        phone.tap("resend_code_button");
        assertEquals(2, codes.size());
        // The first code is typed as the wrong one. If both codes happen to be equal, "x" is typed
        // instead, so the attempt is still wrong.
        phone.type("two_factor_code", codes.get(0).equals(codes.get(1)) ? "x" : codes.get(0));
        phone.tap("verify_code_button");
        assertEquals(LinkActivity.class, phone.screen().getClass());
        phone.answer("OK");
        // After OK the code field is still shown, so the second try needs no new sign-in. Only the
        // last code sent succeeds.
        assertNotNull(phone.view("two_factor_code"));
        phone.type("two_factor_code", codes.get(1));
        phone.tap("verify_code_button");
        assertEquals(MainActivity.class, phone.screen().getClass());
    }

    @Test
    public void continueAsSignsInWithTheAccountFoundOnThePhone() throws Exception {
        // Another app on the phone signed in as Ann and shares the account.
        Core.Account ann = Accounts.signIn("ann.lee@example.com");
        Context context = RuntimeEnvironment.getApplication();
        // Stores ann's backend token and profile as a shared personal account in the phone's
        // AccountManager. The launch is then expected to offer continuing as her.
        new SystemAccountManagerWrapper(AccountStoreFactory.wrapAccountManager(AccountManager.get(context)),
                context.getPackageName(), new AccountQuery(context, new PackageManagerWrapper(context.getPackageManager())))
                .addAccount(new SharedAccount(ann.tokenSecret, ann.tokenKey, ann.uid, ann.email, ann.displayName,
                        ann.email, AccountType.PERSONAL, null));
        Phone phone = new Phone();
        phone.launch();
        phone.allowStorage();
        assertNotNull(phone.view("continue_as_button"));
        phone.tap("continue_as_button");

        assertEquals(MainActivity.class, phone.screen().getClass());
        // The name shown comes from the shared account's display name.
        assertEquals("Ann Lee", text(phone, "nav_drawer_avatar_name"));
    }
}
