/*
 * Hosts the shared sign-in flow in TourAuthActivity, which supplies this package's fragments for
 * the flow's screens. The test checks which fragment the flow shows for the accounts on the device
 * and where that fragment's buttons lead. NoLinkProvider offers no linking source, so the screen
 * chosen depends on the accounts added to the AuthManager's account manager. shown() builds the
 * activity on first use, then drains the main looper and pending fragment transactions before
 * reading the container. It is called again after each click to see the next screen.
 */
package com.dropbox.carousel.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import com.dropbox.android_util.auth.AccountType;
import com.dropbox.android_util.auth.AuthManager;
import com.dropbox.android_util.auth.AuthProvider;
import com.dropbox.android_util.auth.AuthSession;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;
import com.dropbox.android_util.auth.ui.SharedAuthBaseActivity;
import com.dropbox.android_util.auth.ui.SignInFragment;
import com.dropbox.carousel.R;
import com.dropbox.sync.android.AppConfig;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.DropboxHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The sign-in screens this package overrides: the tour pages stand where the shared sign-in flow
 * shows its no-account, continue-as and unpaired-business screens, and their buttons lead on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInTourPagesTest {
    /**
     * Static because Robolectric constructs TourAuthActivity itself, so the instance can't be
     * passed in; setUp reassigns it before each test and getAuthManager reads it.
     */
    static AuthManager authManager;

    /** Hosts the shared sign-in flow with the same overrides as the app's LinkActivity. */
    public static class TourAuthActivity extends SharedAuthBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme must be set before super.onCreate so the shared flow's views inflate with
            // it.
            setTheme(dalnoria.db1150200.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override public String getLogTag() { return "SignInTourPagesTest"; }
        @Override protected AuthManager getAuthManager() { return authManager; }
        /**
         * Left empty: these tests stop before a link is opened or a session is made.
         */
        @Override protected void openUrl(int resId, String title) { }
        @Override protected void onSessionReady(AuthSession authSession, boolean fromAuthenticator) { }
        @Override protected Fragment createNoAccountsFragment() { return NoAccountsFragment.showProgress(); }
        @Override protected Fragment createContinueAsFragment(SharedAccount user) { return ContinueAsFragment.newInstance(user); }
        @Override protected Fragment createUnpairedDfbFragment(SharedAccount shared) { return UnpairedDfbFragment.newInstance(shared); }
        @Override protected Fragment createCoreAppNeedsUpdateFragment() { return CoreAppUpdateFragment.newInstance(); }
    }

    /**
     * isAvailable returns false so the flow does not use this provider, and createSession throws,
     * so any attempt to link an account fails the test.
     */
    static class NoLinkProvider implements AuthProvider {
        @Override public boolean isAvailable() { return false; }
        @Override public void prepare(Context context) { }
        @Override public Object getAuthState(Context context) { return null; }
        @Override public String[] getPermissions(Context context, AuthSession authSession) { return null; }
        @Override public AuthSession createSession(Context c, DbxAccount a, boolean n, Object s) {
            throw new AssertionError("no account is linked here");
        }
    }

    private TourAuthActivity activity;

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        // Only network permissions are granted here; storage access stays ungranted, which the
        // continue-as test relies on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // Gives the device an ANDROID_ID before the auth manager is created.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d2c9e01a7b43f68");
        // Created before any activity, so getAuthManager returns this instance when the flow
        // starts.
        authManager = AuthManager.create(app, new NoLinkProvider(),
                DropboxHelper.initializeDropbox(app, new AppConfig("key", "secret", false, true, "test")),
                TourAuthActivity.class);
    }

    private Fragment shown() {
        // Built once per test; later calls reuse the same activity after a click.
        if (activity == null) {
            activity = Robolectric.buildActivity(TourAuthActivity.class).setup().get();
        }
        // Idling runs posted work, then executePendingTransactions commits any fragment change it
        // queued, so the container holds the current screen.
        shadowOf(Looper.getMainLooper()).idle();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(dalnoria.db1150200.R.id.frag_container);
    }

    private static SharedAccount account(String userId, String email, String name, AccountType type) {
        // The token-like strings come from userId only to keep accounts distinct; the name is
        // passed through as given so a blank name can be tested.
        return new SharedAccount("secret-" + userId, "key-" + userId, userId, email, name, email, type, null);
    }

    /**
     * The id names a container whose first child is the Button, so the text is read from child 0.
     */
    private static String buttonText(Fragment page, int id) {
        return ((Button) ((android.view.ViewGroup) page.getView().findViewById(id)).getChildAt(0))
                .getText().toString();
    }

    @Test
    public void noAccountShowsTheTourPageWhoseSignInLeadsToTheForm() {
        Fragment page = shown();
        assertTrue(page instanceof NoAccountsFragment);

        page.getView().findViewById(R.id.sign_in).performClick();

        assertTrue(shown() instanceof SignInFragment);
    }

    @Test
    public void personalAccountIsOfferedAndWaitsForStorageAccess() throws Exception {
        // A personal account on the device makes the flow show the continue-as page.
        authManager.getAccountManager().addAccount(
                account("11", "ann@example.com", "ann@example.com", AccountType.PERSONAL));
        Fragment page = shown();

        assertTrue(page instanceof ContinueAsFragment);
        // This account passes its email as its name too, so the text does not tell which of the
        // two fills it.
        assertEquals("Continue as ann@example.com", buttonText(page, R.id.continue_as_button));
        // Storage access is not granted yet: continuing waits for it.
        assertFalse(page.getView().findViewById(R.id.continue_as_button).isEnabled());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The page checks the grant again in onResume, so it is called directly after granting.
        page.onResume();
        assertTrue(page.getView().findViewById(R.id.continue_as_button).isEnabled());
    }

    @Test
    public void unpairedBusinessAccountShowsItsEmailAndNotYouGoesToSignIn() throws Exception {
        // A business account with a blank name; the page is expected to show its email.
        authManager.getAccountManager().addAccount(
                account("12", "bob@corp.example.com", "", AccountType.DFB));
        Fragment page = shown();

        assertTrue(page instanceof UnpairedDfbFragment);
        assertEquals("bob@corp.example.com",
                ((TextView) page.getView().findViewById(R.id.dfb_email)).getText().toString());

        // Not-you leaves this account for the sign-in form, seen by calling shown() again after
        // the click.
        page.getView().findViewById(R.id.not_you_dfb_button).performClick();
        assertTrue(shown() instanceof SignInFragment);
    }
}
