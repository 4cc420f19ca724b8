/*
 * Checks which sign-in fragment the shared auth activity puts in its container, given the accounts
 * held in the account manager. setUp gives each test a fresh AuthManager whose provider never
 * creates a session, so the activity can only route. It also resets the static launcher flag that
 * the provider reports as its availability. Each test adds at most one shared account through the
 * manager's account manager before the activity is built, since the route is chosen during setup.
 * The last test then pauses and resumes the activity to check that the back stack does not grow.
 */
package com.dropbox.android_util.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dropbox.android_util.auth.AccountType;
import com.dropbox.android_util.auth.AuthManager;
import com.dropbox.android_util.auth.AuthProvider;
import com.dropbox.android_util.auth.AuthSession;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;
import com.dropbox.sync.android.AppConfig;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.DropboxHelper;

import dalnoria.db1150200.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The sign-in screen a user sees follows the Dropbox accounts on the device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInRoutingTest {
    /**
     * Static because Robolectric creates the activity from its class and cannot hand it the
     * manager; setUp replaces it before each test.
     */
    static AuthManager authManager;
    /**
     * Read by NoLinkProvider.isAvailable; setUp sets it false, and only the last test sets it true
     * before building the activity.
     */
    static boolean launcherAvailable;

    /**
     * Concrete activity over the shared base whose page-opening and session hooks do nothing, so
     * only the routing runs.
     */
    public static class AuthActivity extends SharedAuthBaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate because views inflated there need an
            // AppCompat theme.
            setTheme(R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }

        @Override public String getLogTag() { return "SignInRoutingTest"; }
        @Override protected AuthManager getAuthManager() { return authManager; }
        @Override protected void openUrl(int resId, String title) { }
        @Override protected void onSessionReady(AuthSession authSession, boolean fromAuthenticator) { }
    }

    /** Links nothing: no session is ever made in these routes. */
    static class NoLinkProvider implements AuthProvider {
        @Override public boolean isAvailable() { return launcherAvailable; }
        @Override public void prepare(Context context) { }
        @Override public Object getAuthState(Context context) { return null; }
        @Override public String[] getPermissions(Context context, AuthSession authSession) { return null; }
        @Override public AuthSession createSession(Context c, DbxAccount a, boolean n, Object s) {
            // Fails the test if any route tries to link an account.
            throw new AssertionError("no account is linked here");
        }
    }

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        // As on a phone: install-time permissions are held and the device has an id.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        // Stores a fixed device id in the secure settings that the auth code can read.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5d2c9e01a7b43f68");
        launcherAvailable = false;
        authManager = AuthManager.create(app, new NoLinkProvider(),
                DropboxHelper.initializeDropbox(app, new AppConfig("key", "secret", false, true, "test")),
                AuthActivity.class);
    }

    private Fragment shown() {
        // setup() runs create, start and resume, and pending fragment transactions are then run so
        // the committed fragment is attached before it is looked up.
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frag_container);
    }

    private static SharedAccount account(String userId, String email, AccountType type) {
        // The user id makes the secret and key distinct per account, and the email fills all three
        // name-like string fields.
        return new SharedAccount("secret-" + userId, "key-" + userId, userId, email, email, email, type, null);
    }

    @Test
    public void noAccountOnTheDeviceOffersSignInOrCreate() {
        assertTrue(shown() instanceof NoAccountsFragment);
    }

    @Test
    public void personalAccountOnTheDeviceOffersContinueAsIt() throws Exception {
        authManager.getAccountManager().addAccount(account("11", "ann@example.com", AccountType.PERSONAL));
        Fragment fragment = shown();
        assertTrue(fragment instanceof ContinueAsFragment);
        // The offered account travels in the fragment's arguments under the key "account".
        SharedAccount offered = fragment.getArguments().getParcelable("account");
        assertEquals("ann@example.com", offered.email);
    }

    @Test
    public void unpairedBusinessAccountAsksForAPersonalOne() throws Exception {
        authManager.getAccountManager().addAccount(account("12", "bob@corp.example.com", AccountType.DFB));
        assertTrue(shown() instanceof UnpairedDfbFragment);
    }

    @Test
    public void unpairedBusinessAccountWithTheLauncherOffersContinueAsOnceAcrossResumes() throws Exception {
        // Must be set before the activity is built, because routing happens during setup.
        launcherAvailable = true;
        authManager.getAccountManager().addAccount(account("12", "bob@corp.example.com", AccountType.DFB));
        ActivityController<AuthActivity> controller = Robolectric.buildActivity(AuthActivity.class).setup();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        fragments.executePendingTransactions();
        assertTrue(fragments.findFragmentById(R.id.frag_container) instanceof ContinueAsFragment);
        // The back-stack count before the pause is the baseline: resuming must not push a second
        // ContinueAsFragment entry.
        int screens = fragments.getBackStackEntryCount();
        controller.pause().resume();
        fragments.executePendingTransactions();
        assertEquals("no second continue-as screen is pushed", screens, fragments.getBackStackEntryCount());
    }
}
