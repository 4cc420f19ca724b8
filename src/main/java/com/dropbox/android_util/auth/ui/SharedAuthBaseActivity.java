/*
 * Runs a sign-in activity that reads the linked and shared account state, shows one screen
 * fragment for it, and runs each network step through an ActivityDataLoader keyed by a fixed id.
 * The steps are sign in, create account, password reset, two-factor and the continue-as link.
 * routeAuthState runs on create and on each later resume, mapping what the subclass's AuthManager
 * reports to a screen and recording an AuthStateChangeEvent along the way. Loader callbacks report
 * back through handleAuthResult, whose status decides whether to finish with a session, show a
 * dialog, move to two-factor or start the passcode step. Continue-as spans several calls that
 * share uiState, sharedAccountInfo and continueAsResultOk: showContinueAs, linkAccount,
 * setSharedAccountInfo, the passcode activity result and finally finishContinueAs from onResume.
 */
package com.dropbox.android_util.auth.ui;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import dalnoria.db1150200.R;
import app.metrics.AuthSignatureMismatchEvent;
import app.metrics.AuthState;
import app.metrics.AuthStateChangeEvent;
import app.util.ActivityDataLoader;
import app.util.AppLinks;
import app.util.CredentialStore;
import app.util.FeatureSupport;
import app.util.MessageDialogFragment;
import app.util.Preconditions;
import app.util.StringUtils;
import app.util.ViewUtils;

import com.dropbox.android_util.auth.AccountCheckResult;
import com.dropbox.android_util.auth.AccountType;
import com.dropbox.android_util.auth.AccountsState;
import com.dropbox.android_util.auth.AccountUtils;
import com.dropbox.android_util.auth.AuthManager;
import com.dropbox.android_util.auth.AuthStatus;
import com.dropbox.android_util.auth.AuthSession;
import com.dropbox.android_util.auth.PackageManagerDeadException;
import com.dropbox.android_util.auth.PackageManagerWrapper;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;
import com.dropbox.sync.android.DbxAccountInfo2;
import com.dropbox.sync.android.DbxLoginResult;
import com.dropbox.sync.android.DbxTwofactorDeliveryMode;
import com.dropbox.sync.android.DbxTwofactorInfo;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.NetworkException;
import com.dropbox.sync.android.ConnectionException;
import com.dropbox.sync.android.SyncTimeoutException;
import com.dropbox.sync.android.SslException;
import com.dropbox.sync.android.DbxAccountClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base for the auth screens. Subclasses supply the AuthManager, URL opening and session
 * hand-off, and may replace any screen through the protected create methods. It answers
 * UnlinkListener through onUnlinkConfirmed and onLearnMore.
 */
public abstract class SharedAuthBaseActivity extends ActionBarActivity implements UnlinkListener {
    // --- Private static fields ---

    // -- loader ids
    private static final int LOADER_CONTINUE_AS = 1;
    /**
     * Loader ids 1 to 7 must stay distinct, because ActivityDataLoader keys each task by id and
     * onCreate re-finds all seven after a recreate.
     */
    private static final int LOADER_SIGN_IN = 2;
    private static final int LOADER_CREATE_ACCOUNT = 3;
    private static final int LOADER_FORGOT_PASSWORD = 4;
    private static final int LOADER_TWO_FACTOR = 5;
    private static final int LOADER_RESEND_TWO_FACTOR = 6;
    private static final int LOADER_SHARED_ACCOUNT_SIGN_IN = 7;

    // -- arg keys
    private static final String LOADER_ARG_TOKEN = "token";
    /**
     * Bundle keys for loader arguments: token and code go to the two-factor loaders, email and
     * password to sign-in, and shared_account to the continue-as link.
     */
    private static final String LOADER_ARG_CODE = "code";
    private static final String LOADER_ARG_EMAIL = "email";
    private static final String LOADER_ARG_PASSWORD = "password";
    private static final String LOADER_ARG_SHARED_ACCOUNT = "shared_account";

    /**
     * Create account form arguments
     */
    private static final String EXTRA_CREATE_ACCT_ARG_FIRST = "first_name";
    /**
     * Create-account keys reuse the strings "email" and "password" of the loader keys above, which
     * is harmless because they only ever go into the create-account bundle.
     */
    private static final String EXTRA_CREATE_ACCT_ARG_LAST = "last_name";
    private static final String EXTRA_CREATE_ACCT_ARG_EMAIL = "email";
    private static final String EXTRA_CREATE_ACCT_ARG_PASSWORD = "password";

    // -- instance state
    private static final String INSTANCE_KEY_CONTINUE_AS_ACCOUNT_STATE = "sis_continue_as_account";
    /**
     * The SharedAccount is saved as a Parcelable, while its account info is saved as its raw JSON
     * string and parsed back in onCreate.
     */
    private static final String INSTANCE_KEY_CONTINUE_AS_ACCOUNT_INFO = "sis_account_info";
    private static final String INSTANCE_KEY_UI_STATE = "sis_ui_state";

    // --- Private instance fields ---

    private final Handler handler = new Handler();
    /**
     * Posted by resetState so the restart runs after the calling code has unwound.
     */
    private Runnable activityStartRunnable = new ActivityStartRunnable(this);
    /**
     * Null until a show method sets a screen state, and set back to null by resetState. It is
     * saved by enum name across recreation.
     */
    private AuthEntryState uiState;

    /**
     * Set in onActivityResult from the passcode activity's result and acted on in
     * handleAuthEntryState. showContinueAs clears it only when it sets up account info, so it
     * never carries over to a different account.
     */
    private boolean continueAsResultOk = false;
    /**
     * Account chosen for continue-as plus its DbxAccountInfo2 once resolved. changeAuthEntryState
     * drops it whenever the screen state changes.
     */
    private SharedAccountInfo sharedAccountInfo;
    /**
     * Keeps onResume from routing a second time right after onCreate has already routed.
     */
    private boolean justCreated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_shared_auth);

        // Non-null only on recreation, so the restore below is skipped on a first launch.
        if (savedInstanceState != null) {
            final String uiStateName = savedInstanceState.getString(INSTANCE_KEY_UI_STATE);
            if (uiStateName != null) {
                // valueOf throws IllegalArgumentException if the saved name is not an
                // AuthEntryState constant.
                uiState = AuthEntryState.valueOf(uiStateName);
            }

            final SharedAccount sharedAccount =
                    savedInstanceState.getParcelable(INSTANCE_KEY_CONTINUE_AS_ACCOUNT_STATE);

            // The account info is optional. It exists only if continue-as had resolved it before
            // the save.
            if (sharedAccount != null) {
                final DbxAccountInfo2 accountInfo;
                if (savedInstanceState.containsKey(INSTANCE_KEY_CONTINUE_AS_ACCOUNT_INFO)) {
                    try {
                        accountInfo = DbxAccountClient.accountInfoFromJson(
                                getAuthManager().getLinkedAccountManager(),
                                savedInstanceState.getString(INSTANCE_KEY_CONTINUE_AS_ACCOUNT_INFO));
                    } catch (DbxException e) {
                        // A JSON parse failure ends the activity with a RuntimeException instead
                        // of resuming with half-restored state.
                        throw new RuntimeException(e);
                    }
                } else {
                    accountInfo = null;
                }
                sharedAccountInfo = new SharedAccountInfo(sharedAccount, accountInfo);
            }

            // reattach any running loaders
            ActivityDataLoader.find(this, LOADER_CONTINUE_AS);
            ActivityDataLoader.find(this, LOADER_CREATE_ACCOUNT);
            ActivityDataLoader.find(this, LOADER_SIGN_IN);
            ActivityDataLoader.find(this, LOADER_FORGOT_PASSWORD);
            ActivityDataLoader.find(this, LOADER_TWO_FACTOR);
            ActivityDataLoader.find(this, LOADER_RESEND_TWO_FACTOR);
            ActivityDataLoader.find(this, LOADER_SHARED_ACCOUNT_SIGN_IN);
        }

        // onResume still runs handleAuthEntryState on this first resume; it only skips the second
        // route.
        justCreated = true;
        routeAuthState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (uiState != null) {
            outState.putString(INSTANCE_KEY_UI_STATE, uiState.name());
        }
        // A null Parcelable is written when there is no account, so onCreate's getParcelable
        // yields null and restores nothing.
        outState.putParcelable(INSTANCE_KEY_CONTINUE_AS_ACCOUNT_STATE,
                sharedAccountInfo != null ? sharedAccountInfo.sharedAccount : null);

        // The info key is written only when resolved; onCreate uses containsKey to tell the two
        // cases apart.
        if (sharedAccountInfo != null && sharedAccountInfo.accountInfo != null) {
            outState.putString(INSTANCE_KEY_CONTINUE_AS_ACCOUNT_INFO,
                    sharedAccountInfo.accountInfo.getRawJson());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On resumes after the first, the account state is read again, since another app or
        // activity may have changed it while this one was paused.
        if (!justCreated) {
            routeAuthState();
        }

        justCreated = false;
        // Runs after routing so that a passcode result recorded by onActivityResult, which runs
        // before onResume, is acted on. For example, the passcode returns RESULT_OK,
        // routeAuthState keeps CONTINUE_AS for the same account, and this call then runs
        // finishContinueAs.
        handleAuthEntryState();
    }

    /**
     * Only CONTINUE_AS with a successful passcode result does anything; every other state is left
     * to its fragment.
     */
    private void handleAuthEntryState() {
        switch (uiState) {
            case CONTINUE_AS:
                if (continueAsResultOk) {
                    finishContinueAs();
                }
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * The base answer is false; the method is public and non-final, so a subclass may override it.
     */
    public boolean isContinueAsAllowed() {
        return false;
    }

    /**
     * Shows the create account form unless feature support is active.
     */
    public void showCreateAccount() {
        if (!FeatureSupport.isSupported()) {
            showFragment(buildCreateAccount(), "frag_create_account");
        }
    }

    public void showSignIn() {
        showFragment(buildSignIn(), "frag_sign_in");
    }

    /**
     * Checks run in order and only the first failure is shown. For example, names "A" and "B", a
     * valid email and password "abc12" (length 5) fail the length check and show the password
     * dialog. Null arguments throw on length(). The loader starts only if all four checks pass.
     */
    public void createAccount(String firstName, String lastName, String email, String password) {
        if (firstName.length() < 1) {
            showMessageDialog(R.string.error_create_title, R.string.error_invalid_first_name,
                    R.string.ok);
        } else if (lastName.length() < 1) {
            showMessageDialog(R.string.error_create_title, R.string.error_invalid_last_name,
                    R.string.ok);
        } else if (!StringUtils.isEmail(email)) {
            showMessageDialog(R.string.error_create_title, R.string.error_invalid_email, R.string.ok);
        } else if (password.length() < 6) {
            // The 6 passed into the message must match the length limit on the line above, so
            // change both together.
            final String message = getString(R.string.error_invalid_password, 6);
            showMessageDialog(R.string.error_create_title, message, R.string.ok);
        } else {
            final Bundle args = new Bundle();
            args.putString(EXTRA_CREATE_ACCT_ARG_FIRST, firstName);
            args.putString(EXTRA_CREATE_ACCT_ARG_LAST, lastName);
            args.putString(EXTRA_CREATE_ACCT_ARG_EMAIL, email);
            args.putString(EXTRA_CREATE_ACCT_ARG_PASSWORD, password);
            // The loader receives the form values through the bundle; CreateAccountCallback only
            // gets the AuthManager.
            ActivityDataLoader.obtain(this, LOADER_CREATE_ACCOUNT, args,
                    new CreateAccountCallback(getAuthManager()));
        }
    }

    /**
     * Call startActivityForResult with the specified Intent. The result is
     * handled in onActivityResult.
     */
    public void startActivityWithResult(Intent intent) {
        // Request code 0 is the only one onActivityResult accepts; any other code throws there.
        startActivityForResult(intent, 0);
    }

    /**
     * Does nothing while FeatureSupport is active, like showCreateAccount.
     */
    public void showForgotPassword(String email, boolean showBack) {
        if (!FeatureSupport.isSupported()) {
            showFragment(buildForgotPassword(email, showBack), "frag_forgot_password");
        }
    }

    public void showTwoFactor(DbxTwofactorDeliveryMode deliveryMode,
                              String deliveryDetail,
                              String token, long expirationUtcMs, String optionDescription) {
        // The back stack name "enter_twofactor_code" is what returnToSignIn pops inclusively to
        // leave two-factor.
        replaceFragmentWithBackStack(
                buildTwoFactor(deliveryMode, deliveryDetail, token, expirationUtcMs, optionDescription),
                "frag_two_factor", "enter_twofactor_code");
    }

    public void showTwoFactorResend(String token) {
        // Hides the keyboard before swapping screens so it does not stay over the resend screen.
        ViewUtils.hideKeyboard(this);
        showFragment(buildTwoFactorResend(token), "frag_two_factor_resend");
    }

    /**
     * Adds the pre-passcode screen to the back stack with the passcode Intent built by
     * AuthManager.
     */
    private void showPrePincode(Intent passcodeIntent) {
        showFragment(createPrePincodeFragment(passcodeIntent), "frag_pre_pincode");
    }
    // === END show Fragment support

    // === BEGIN API bridge

    public void signIn(String email, String password) {
        final Bundle args = new Bundle();

        // While FeatureSupport is active, the stored credentials replace whatever email and
        // password the caller passed.
        if (FeatureSupport.isSupported()) {
            // pull credentials from the CredentialStore
            args.putString(LOADER_ARG_EMAIL, CredentialStore.getEmail());
            args.putString(LOADER_ARG_PASSWORD, CredentialStore.getPassword());
        } else {
            // Normal credentials
            args.putString(LOADER_ARG_EMAIL, email);
            args.putString(LOADER_ARG_PASSWORD, password);
        }

        ActivityDataLoader.obtain(this, LOADER_SIGN_IN, args,
                new SignInCallback(getAuthManager()));
    }

    /**
     * Only for accounts that are not DFB, and only after showContinueAs has set up
     * sharedAccountInfo. Clearing accountInfo first means finishContinueAs cannot use info left
     * from an earlier attempt.
     */
    public void continueWithAccount(SharedAccount sharedAccount) {
        Preconditions.noOp();
        Preconditions.checkTrue(sharedAccount.accountType != AccountType.DFB);
        Preconditions.checkTrue(sharedAccountInfo != null);
        sharedAccountInfo.accountInfo = null;
        linkAccount(sharedAccount);
    }

    /**
     * A DFB account with sibling info is linked directly when the link launcher can run. Otherwise
     * the personal sign-in form opens prefilled with the sibling's email, under the same
     * "frag_sign_in" tag that returnToSignIn looks up.
     */
    public void signInWithAccount(SharedAccount sharedAccount) {
        Preconditions.noOp();
        Preconditions.checkTrue(sharedAccount.accountType == AccountType.DFB);
        Preconditions.checkNotNull(sharedAccount.siblingInfo);

        if (isLinkLauncherAvailable()) {
            linkAccount(sharedAccount);
        } else {
            showFragment(buildPersonalSignIn(sharedAccount.siblingInfo.email), "frag_sign_in");
        }
    }

    /**
     * For a DFB account with no sibling, and only when the link launcher is available. Like
     * continueWithAccount, it clears any resolved accountInfo before linking.
     */
    public void linkSharedAccount(SharedAccount sharedAccount) {
        Preconditions.noOp();
        Preconditions.checkTrue(sharedAccount.accountType == AccountType.DFB);
        Preconditions.checkNull(sharedAccount.siblingInfo);
        Preconditions.checkTrue(isLinkLauncherAvailable());
        sharedAccountInfo.accountInfo = null;
        linkAccount(sharedAccount);
    }

    /**
     * Starts the continue-as loader with the account in its bundle; ContinueAsCallbacks receives
     * the outcome.
     */
    void linkAccount(SharedAccount sharedAccount) {
        final Bundle args = new Bundle();
        args.putParcelable(LOADER_ARG_SHARED_ACCOUNT, sharedAccount);
        ActivityDataLoader.createLoader(
                this, LOADER_CONTINUE_AS, args,
                new ContinueAsCallbacks(getApplicationContext(), getAuthManager()),
                true);
    }

    /**
     * Reached from the NEEDS_PINCODE status. It stores the resolved account info and requires that
     * no passcode success is pending, then shows the pre-passcode screen whose Intent leads back
     * through onActivityResult.
     */
    public void setSharedAccountInfo(SharedAccountInfo sharedAccountInfo) {
        Preconditions.checkNotNull(sharedAccountInfo);
        this.sharedAccountInfo = sharedAccountInfo;
        Preconditions.checkFalse(continueAsResultOk);
        final AuthManager authManager = getAuthManager();
        showPrePincode(authManager.createPasscodeIntent());
    }

    /**
     * Both the account and its info must be set, as they are after setSharedAccountInfo. The
     * loader gets an empty bundle because the callback carries the account data itself. The
     * replace skips the back stack, so Back cannot return to the passcode screens.
     */
    private void finishContinueAs() {
        Preconditions.checkNotNull(sharedAccountInfo.sharedAccount);
        Preconditions.checkNotNull(sharedAccountInfo.accountInfo);

        ActivityDataLoader.obtain(
                this,
                LOADER_SHARED_ACCOUNT_SIGN_IN,
                new Bundle(),
                new SharedAccountSignInCallback(
                        getApplicationContext(),
                        getAuthManager(),
                        sharedAccountInfo.sharedAccount,
                        sharedAccountInfo.accountInfo));

        replaceFragment(createFinishContinueAsFragment(), "frag_finish_continue_as");
    }

    /**
     * Decides between the unlink explanation screen and an immediate unlink. The screen is shown
     * by default, including when the package manager has died.
     */
    public void unlinkOrStart() {
        Preconditions.noOp();
        boolean showError = true;
        try {
            final PackageManagerWrapper packageManager = new PackageManagerWrapper(getPackageManager());
            final List<String> packages = AccountUtils.getMatchingPackages(packageManager, getPackageName());
            // For example, three matching packages show the screen, while one (only this app) or
            // zero start the unlink thread directly.
            showError = packages.size() > 1;
        } catch (PackageManagerDeadException e) {
            /* ignore, keep showing the unlink screen */
        }

        if (showError) {
            final AuthManager authManager = getAuthManager();
            final Pair<AccountsState, ArrayList<SharedAccount>> accountState = authManager.getAccountsState();
            final ArrayList<SharedAccount> accounts = accountState.second;
            // Needs at least one shared account; get(0) throws on an empty list. A second account,
            // if any, supplies the second email; further accounts are not shown.
            final SharedAccount accountPrimary = accounts.get(0);
            final SharedAccount accountSecondary;
            if (accounts.size() > 1) {
                accountSecondary = accounts.get(1);
            } else {
                accountSecondary = null;
            }

            // A null tag is passed because nothing later looks this fragment up.
            showFragment(createUnlinkFragment(
                            accountPrimary.email,
                            accountSecondary == null ? null : accountSecondary.email),
                    null);
        } else {
            // No error, just unlink
            startUnlinkThread();
        }
    }

    /**
     * No loader arguments; the email and the handler are given to ForgotPasswordCallback directly.
     */
    public void resetPassword(String email) {
        ActivityDataLoader.obtain(
                this, LOADER_FORGOT_PASSWORD, null,
                new ForgotPasswordCallback(getAuthManager(), email, handler));
    }

    /**
     * The checkpoint token from the login result travels with the user's code to the two-factor
     * loader.
     */
    public void verifyTwoFactor(String token, String code) {
        final Bundle args = new Bundle();
        args.putString(LOADER_ARG_TOKEN, token);
        args.putString(LOADER_ARG_CODE, code);
        ActivityDataLoader.obtain(
                this, LOADER_TWO_FACTOR, args, new TwoFactorCallback(getAuthManager()));
    }

    public void resendTwoFactorCode(String token) {
        final Bundle args = new Bundle();
        args.putString(LOADER_ARG_TOKEN, token);
        // ResendTwoFactorCallback gets the main-thread handler along with the AuthManager.
        ActivityDataLoader.obtain(
                this, LOADER_RESEND_TWO_FACTOR, args,
                new ResendTwoFactorCallback(getAuthManager(), handler));
    }

    @Override
    public void onUnlinkConfirmed() {
        Preconditions.noOp();
        startUnlinkThread();
    }

    /**
     * Each call starts a new named thread running ThreadPriorityRunnable, so the unlink work stays
     * off the UI thread.
     */
    private void startUnlinkThread() {
        final Thread unlinkThread = new Thread(new ThreadPriorityRunnable(this), "SharedAuthStartUnlink");
        unlinkThread.start();
    }

    public void showTermsRequired() {
        showMessageDialog(R.string.terms_of_service_title, R.string.terms_requred, R.string.ok);
    }

    /**
     * Formats the help title with this app's label.
     */
    private String getHelpTitle() {
        return getString(R.string.help_title, AccountUtils.getAppLabel(this));
    }

    public void showPersonalHelp() {
        Preconditions.noOp();
        openUrl(R.string.url_need_personal, getHelpTitle());
    }

    public void showTermsOfService() {
        Preconditions.noOp();
        openUrl(R.string.url_terms_of_service, getString(R.string.terms_of_service_title));
    }

    public void showTwoFactorHelp() {
        Preconditions.noOp();
        openUrl(R.string.url_two_factor, getHelpTitle());
    }

    @Override
    public void onLearnMore() {
        Preconditions.noOp();
        openUrl(R.string.url_unlink_all_apps, getHelpTitle());
    }

    public void openDropboxMarket() {
        Preconditions.noOp();
        AppLinks.openMainAppMarket(this);
    }

    public void openOwnAppMarket() {
        Preconditions.noOp();
        AppLinks.openOwnAppMarket(this);
    }

    public void returnToSignIn() {
        final FragmentManager fm = getSupportFragmentManager();
        // Pops every entry down to and including the one added by showTwoFactor. The cast assumes
        // a "frag_sign_in" fragment exists and implements SignInFormView; buildSignIn and
        // buildPersonalSignIn check the latter.
        fm.popBackStack("enter_twofactor_code", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        ((SignInFormView) fm.findFragmentByTag("frag_sign_in")).clearPassword();
        ViewUtils.hideKeyboard(this);
    }

    /**
     * Subclass hooks: getAuthManager is called on almost every path, and onSessionReady runs in
     * finishWithSession just before the activity finishes.
     */
    public abstract String getLogTag();

    protected abstract AuthManager getAuthManager();

    protected abstract void openUrl(int resId, String title);

    protected abstract void onSessionReady(AuthSession authSession, boolean fromAuthenticator);

    // === END API bridge

    // === BEGIN Feature support

    private void showErrorTitle(int errorTitle) {
        // Always shows the generic network-error message under the given title.
        showMessageDialog(errorTitle, R.string.error_network_error, R.string.ok);
    }

    /**
     * An empty or null message is replaced by the unknown-error text, and the action picks which
     * dialog class is built.
     */
    private void showError(int errorTitle, String errorMessage, ErrorAction action) {
        addDialog(action.createDialog(errorTitle,
                TextUtils.isEmpty(errorMessage) ? this.getString(R.string.error_unknown)
                        : errorMessage,
                R.string.ok));
    }

    /**
     * Asks the AuthManager each time rather than caching, so a launcher installed mid-flow is
     * seen.
     */
    private boolean isLinkLauncherAvailable() {
        return getAuthManager().getLinkLauncher().isAvailable();
    }

    // === END Feature support

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 0: {
                // continueAs passcode result
                continueAsResultOk = resultCode == RESULT_OK;
                break;
            }
            default:
                // Any request code other than 0 throws.
                throw new RuntimeException("Unexpected requestCode");
        }
    }

    /**
     * True for the four connection-level exception types; any other DbxException counts as a
     * server or logic error.
     */
    static boolean isNetworkError(DbxException exception) {
        return (exception instanceof NetworkException ||
                exception instanceof ConnectionException ||
                exception instanceof SyncTimeoutException ||
                exception instanceof SslException);
    }

    /**
     * Determine if the uiState is being possibly transitioned to the
     * specified state and update accordingly.
     *
     * @return true if no state change.
     */
    private boolean changeAuthEntryState(AuthEntryState uiState) {
        // For example, a move from NO_ACCOUNT to CONTINUE_AS sets the state, drops
        // sharedAccountInfo and returns false, so the caller builds a new screen. Asking for
        // CONTINUE_AS again returns true and keeps both.
        if (this.uiState == uiState) {
            return true;	// no change
        } else {
            // clear the shared account info and update the uiState
            sharedAccountInfo = null;
            this.uiState = uiState;
            return false;
        }
    }

    /**
     * Empty backStack
     */
    final void clearBackStack() {
        // The count is read once; popBackStack only enqueues, so one pop is queued per entry
        // present at the start.
        final FragmentManager fm = getSupportFragmentManager();
        for (int i = fm.getBackStackEntryCount(); i > 0; i--) {
            fm.popBackStack();
        }
    }

    /**
     * Clears all flow state so the next route starts fresh, then posts the start runnable to run
     * after this callback returns.
     */
    final void resetState() {
        sharedAccountInfo = null;
        uiState = null;
        continueAsResultOk = false;
        handler.post(activityStartRunnable);
    }

    /**
     * No back stack entry, so Back from the new screen leaves the activity instead of returning.
     * commitAllowingStateLoss lets loader results replace screens even after onSaveInstanceState.
     */
    private void replaceFragment(Fragment fragment, String tag) {
        Preconditions.checkNotNull(fragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frag_container, fragment, tag)
                .commitAllowingStateLoss();
    }

    /** The reset email went out: say so, and go back to the sign-in form with that email. */
    void showResetPasswordSuccess(String email) {
        Toast.makeText(this, getString(R.string.reset_password_sent, email), Toast.LENGTH_LONG).show();
        // The email goes to SignInFragmentRunnable through the handler, so the screen change runs
        // after the toast call returns.
        postFragmentRunnable(email);
    }

    private void postFragmentRunnable(final String fragmentTag) {
        handler.post(new SignInFragmentRunnable(this, fragmentTag));
    }

    private void showFragment(Fragment fragment, String tag) {
        replaceFragmentWithBackStack(fragment, tag, null);
    }

    /**
     * showFragment passes a null back stack name; only two-factor uses a named entry.
     */
    private void replaceFragmentWithBackStack(Fragment fragment, String tag, String backStackName) {
        Preconditions.checkNotNull(fragment);
        getSupportFragmentManager().beginTransaction()
                .addToBackStack(backStackName)
                .replace(R.id.frag_container, fragment, tag)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commitAllowingStateLoss();
    }

    private MessageDialogFragment addDialog(MessageDialogFragment dialog) {
        // Dialogs are added without a tag or container, so nothing looks them up later.
        getSupportFragmentManager().beginTransaction().add(dialog, null).commitAllowingStateLoss();
        return dialog;
    }

    MessageDialogFragment showMessageDialog(int titleId, int messageId, int yesId) {
        return addDialog(MessageDialogFragment.newInstance(titleId, messageId, yesId));
    }

    /**
     * Takes an already formatted message, as createAccount needs for the password length text.
     */
    private MessageDialogFragment showMessageDialog(int titleId, String message, int yesId) {
        return addDialog(MessageDialogFragment.newInstanceWithText(titleId, message, yesId));
    }

    /**
     * Maps a loader's AuthStatus to the next step. The sharedAccountInfo parameter, not the field,
     * is used for the continue-as statuses.
     */
    private void handleLoginResult(
            AuthSession session,
            DbxLoginResult loginResult,
            SharedAccountInfo sharedAccountInfo,
            String errorMessage,
            final AuthStatus authResult) {
        switch (authResult) {
            case SUCCESS:
                // SUCCESS must carry a session, which finishWithSession hands to the subclass.
                Preconditions.checkTrue(session != null);
                finishWithSession(session);
                break;

            case USER_ALREADY_ADDED:
                // Nothing to do; the current screen stays.
                break;

            case NEEDS_2FA:
                Preconditions.checkTrue(loginResult != null);
                final DbxTwofactorInfo twofactorInfo = loginResult.getTwofactorInfo();
                // The user-visible description is passed both as the delivery detail and as the
                // option description.
                showTwoFactor(twofactorInfo.getDeliveryMode(), twofactorInfo.getUserVisibleTwofactorDesc(),
                        twofactorInfo.getCheckpointToken(), twofactorInfo.getCheckpointTokenExpirationUtcMs(),
                        twofactorInfo.getUserVisibleTwofactorDesc());
                break;

            case RESEND_2FA_SUCCESS:
                // Posted so the pop off the resend screen runs after the loader callback returns.
                handler.post(new PopBackStackRunnable(this));
                break;

            case CLEAR_LOGIN_STATE:
                // A null message falls back to the restarting text; the RESTART_TWO_FACTOR dialog
                // handles the way back.
                final String errorMessageUse =
                        errorMessage == null ? getString(R.string.error_restarting) : errorMessage;
                showError(R.string.error_sign_in_title, errorMessageUse, ErrorAction.RESTART_TWO_FACTOR);
                break;

            case ERROR_NETWORK:
                showErrorTitle(R.string.error_sign_in_title);
                break;

            case ERROR_SERVER_BAD_TOKENS:
            case ERROR_SERVER_OTHER:
                // Bad tokens and other server errors share one dialog with no follow-up action.
                showError(R.string.error_sign_in_title, errorMessage == null ? getString(R.string.error_unknown) : errorMessage, ErrorAction.NONE);
                break;

            case ERROR_SHARED_ACCOUNT_CREATION:
            case ERROR_ACCT_MANAGER:
                // These ignore the server message and show the restarting text with a
                // RESTART_LOGIN dialog.
                showError(R.string.error_sign_in_title, this.getString(R.string.error_restarting), ErrorAction.RESTART_LOGIN);
                break;

            case CONTINUE_AS_DFB_PAIRED:
                // A paired DFB account goes through signInWithAccount, which checks it has sibling
                // info.
                signInWithAccount(sharedAccountInfo.sharedAccount);
                break;

            case CONTINUE_AS_DFB_UNPAIRED:
                // With the link launcher the session must exist and the flow finishes; without it
                // the discovered-account screen replaces the current one.
                if (isLinkLauncherAvailable()) {
                    Preconditions.checkNotNull(session);
                    finishWithSession(session);
                } else {
                    replaceFragment(createDiscoveredDfbFragment(), null);
                }
                break;

            case ERROR_SECURITY_EXCEPTION:
                // Posted, so the retry starts after this callback returns.
                postRetryAuth();
                break;

            case NEEDS_PINCODE:
                setSharedAccountInfo(sharedAccountInfo);
                break;

            default:
                // A new AuthStatus constant must get a case here or it fails at runtime.
                throw Preconditions.fail("Unknown " + authResult.getClass().getName() + ": " + authResult.name());
        }
    }

    /** Entry point for the loader callbacks; the activity handles the status. */
    static void handleAuthResult(SharedAuthBaseActivity activity, AuthSession session,
            DbxLoginResult loginResult, SharedAccountInfo sharedAccountInfo, String errorMessage,
            AuthStatus status) {
        activity.handleLoginResult(session, loginResult, sharedAccountInfo, errorMessage, status);
    }

    /** The account of the continue-as flow in progress. */
    final SharedAccount getSelectedAccount() {
        return sharedAccountInfo.sharedAccount;
    }

    /** Whether the sign-in screens show the Dropbox logo instead of the app explanation. */
    public boolean shouldShowDropboxLogo() {
        return false;
    }

    public String getAppExplanation() {
        // Formats the explanation with this app's label.
        return getString(R.string.sign_in_app_explanation, AccountUtils.getAppLabel(this));
    }

    /**
     * RetryAuthRunnable runs later on the main-thread handler.
     */
    private void postRetryAuth() {
        handler.post(new RetryAuthRunnable(this));
    }

    /**
     * An activity started by AccountManager carries an authenticator response extra; its presence
     * is recorded in the event and passed to onSessionReady. Then RESULT_OK is set and finish
     * runs.
     */
    private void finishWithSession(AuthSession authSession) {
        final boolean fromAuthenticator = getIntent().hasExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        new AuthStateChangeEvent().withState(AuthState.AUTH_STATE_AUTHENTICATED).withViaAuthenticator(fromAuthenticator).submit(authSession.getCallback());
        onSessionReady(authSession, fromAuthenticator);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        // Every finish of an activity started with this extra, including after a session is ready,
        // reports ERROR_CODE_CANCELED with "authenticator_complete" to that response.
        if (getIntent().hasExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)) {
            // if the intent was a result of an authenticator callback, cancel our AccountAuthenticatorResponse
            AccountAuthenticatorResponse response = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
            response.onError(AccountManager.ERROR_CODE_CANCELED, "authenticator_complete");
        }
        super.finish();
    }

    private void showCoreAppNeedsUpdate() {
        // The same pattern is used by the show methods below: true means this screen is already
        // up, false means the state changed and a new fragment replaces the old one without a back
        // stack.
        if (changeAuthEntryState(AuthEntryState.CORE_APP_NEEDS_UPDATE)) {
            // state unchanged, nothing to do
        } else {
            replaceFragment(createCoreAppNeedsUpdateFragment(), null);
        }
    }

    private void showAppNeedsUpdate() {
        if (changeAuthEntryState(AuthEntryState.THIS_APP_NEEDS_UPDATE)) {
            // state unchanged, nothing to do
        } else {
            replaceFragment(createAppNeedsUpdateFragment(), null);
        }
    }

    private void showReinstallApps() {
        if (changeAuthEntryState(AuthEntryState.APPS_NEED_REINSTALL)) {
            // nothing to check right now
        } else {
            replaceFragment(createReinstallAppsFragment(), null);
        }
    }

    private void showContinueAs(SharedAccount sharedAccount) {
        // If the state is unchanged and info exists for the same account, the fragment is already
        // on screen and any resolved account info is kept. A different account gets fresh info
        // without the stale accountInfo. Otherwise fresh info is created.
        if (changeAuthEntryState(AuthEntryState.CONTINUE_AS)
                && sharedAccountInfo != null) {
            if (AccountUtils.isSameAccount(sharedAccountInfo.sharedAccount, sharedAccount)) {
                // fragment is currently being shown, so we're done
                return;
            } else {
                // just clear info, change account
                sharedAccountInfo = new SharedAccountInfo(sharedAccount, null);
            }
        } else {
            // setup blank sharedAccountInfo
            sharedAccountInfo = new SharedAccountInfo(sharedAccount, null);
        }

        // This clears any passcode result from an earlier account, so handleAuthEntryState cannot finish
        // continue-as on its behalf.
        continueAsResultOk = false;
        showFragment(buildContinueAs(sharedAccount), "frag_continue_as");
    }

    private void showDfbUnpaired(SharedAccount sharedAccount) {
        // With the link launcher, the state check is skipped by short-circuit and showContinueAs
        // sets CONTINUE_AS instead. Without it, an unchanged DFB_UNPAIRED does nothing and a
        // change shows the unpaired screen. For example, an available launcher with state
        // NO_ACCOUNT ends on the continue-as screen.
        if (!isLinkLauncherAvailable() && changeAuthEntryState(AuthEntryState.DFB_UNPAIRED)) {
            // nothing to check right now
        } else {
            // special case if we can launch the DFB instance
            if (isLinkLauncherAvailable()) {
                showContinueAs(sharedAccount);
            } else {
                replaceFragment(createUnpairedDfbFragment(sharedAccount), null);
            }
        }
    }

    private void showNoAccounts() {
        if (changeAuthEntryState(AuthEntryState.NO_ACCOUNT)) {
            // nothing to check right now
        } else {
            replaceFragment(createNoAccountsFragment(), null);
        }
    }

    /**
     * Picks the screen from AuthManager's linked-user check; with no linked account, a second
     * check of shared accounts chooses among continue-as, unpaired and no-account. Runs from
     * onCreate and each later onResume, and each show method returns early when its screen is
     * already up.
     */
    final void routeAuthState() {
        final AuthManager authManager = getAuthManager();
        final Pair<AccountCheckResult, ?> accountResult = authManager.getLinkedUserState();
        final AccountCheckResult linkedState = accountResult.first;
        switch (linkedState) {
            case VALID_ACCOUNT:
                // With a valid linked account, a request from the authenticator is refused with a
                // toast, because only one account is allowed. A normal launch finishes with the
                // existing session.
                final boolean fromAuthenticator = getIntent().hasExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
                // only one account is allowed; when started from the authenticator, say so and finish
                if (fromAuthenticator) {
                    Toast.makeText(getApplicationContext(), getString(R.string.error_one_account), Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    // For VALID_ACCOUNT the second element of the pair is the AuthSession.
                    final AuthSession authSession = (AuthSession) accountResult.second;
                    finishWithSession(authSession);
                }
                break;

            case NEED_UPDATE_CORE_APP:
                new AuthStateChangeEvent().withState(AuthState.AUTH_STATE_DROPBOX_APP_NEEDS_UPGRADE).submit((DbxAccount) null);
                showCoreAppNeedsUpdate();
                break;

            case NEED_TO_UPGRADE_THIS_APP:
                new AuthStateChangeEvent().withState(AuthState.AUTH_STATE_THIS_APP_NEEDS_UPGRADE).submit((DbxAccount) null);
                showAppNeedsUpdate();
                break;

            case SIGNATURE_MISMATCH:
                new AuthStateChangeEvent().withState(AuthState.AUTH_STATE_NEED_REINSTALL).submit((DbxAccount) null);
                // The installed authenticator packages are joined with commas into the mismatch
                // event.
                final List<String> packages = AccountUtils.getAuthenticatorPackages(
                        new PackageManagerWrapper(getPackageManager()));
                new AuthSignatureMismatchEvent().withApps(TextUtils.join(",", packages)).submit((DbxAccount) null);
                showReinstallApps();
                break;

            case NO_ACCOUNT:
                final Pair<AccountsState, ArrayList<SharedAccount>> accountState =
                        authManager.getAccountsState();
                final AccountsState state = accountState.first;
                switch (state) {
                    case ROLE_UNKNOWN:
                    case CORP_AND_PERSONAL:
                    case PERSONAL_ONLY_PAIRED:
                    case PERSONAL_ONLY_UNPAIRED:
                        new AuthStateChangeEvent().withState(AuthState.AUTH_STATE_CONTINUE_AS_PERSONAL).submit((DbxAccount) null);
                        // These four states continue as the first personal or untyped account;
                        // findPersonalAccount throws if there is none.
                        final SharedAccount account = findPersonalAccount(accountState.second);
                        showContinueAs(account);
                        break;

                    case CORP_ONLY_PAIRED:
                        new AuthStateChangeEvent().withState(AuthState.AUTH_STATE_CONTINUE_AS_BUSINESS).submit((DbxAccount) null);
                        // Corp-only states use the first shared account in the list.
                        showContinueAs(accountState.second.get(0));
                        break;

                    case CORP_ONLY_UNPAIRED:
                        new AuthStateChangeEvent().withState(AuthState.AUTH_STATE_BUSINESS_NO_PAIRED_PERSONAL).submit((DbxAccount) null);
                        showDfbUnpaired(accountState.second.get(0));
                        break;

                    case NO_ACCOUNT:
                        new AuthStateChangeEvent().withState(AuthState.AUTH_STATE_NO_ACCOUNTS).submit((DbxAccount) null);
                        showNoAccounts();
                        break;

                    default:
                        // Unhandled AccountsState values throw here rather than leaving the screen
                        // unchanged.
                        throw new IllegalStateException("Unknown scenario: " + accountState.first);
                }
                break;

            default:
                throw new IllegalStateException("Unknown situation: " + accountResult.first);
        }
    }

    /**
     * Returns the first match in list order, so with two personal accounts the earlier one is
     * chosen. An account with a null type counts as personal.
     */
    private static SharedAccount findPersonalAccount(ArrayList<SharedAccount> sharedAccounts) {
        // we just want the first found personal account (or one without a type)
        for (SharedAccount sharedAccount : sharedAccounts) {
            if (sharedAccount.accountType == AccountType.PERSONAL
                    || sharedAccount.accountType == null) {
                return sharedAccount;
            }
        }
        throw new IllegalArgumentException("No personal accounts found");
    }

    void showProgressFor(String tag) {
        // A missing tag is a no-op. A found fragment is cast to ProgressView, which the build
        // methods check for the screens they create.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            ((ProgressView) fragment).showProgress();
        }
    }

    void hideProgressFor(final String tag) {
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            ((ProgressView) fragment).hideProgress();
        }
    }

    private static void checkImplements(Fragment fragment, Class<?> intf) {
        // For example, a fragment implementing only ProgressView passes the ProgressView check but
        // fails the SignInFormView one, throwing with both class names.
        if (!intf.isAssignableFrom(fragment.getClass())) {
            throw new IllegalStateException(
                    fragment.getClass().getName() + " must implement " + intf.getName());
        }
    }

    /**
     * The protected create methods are hooks a subclass may override to swap a screen; the private
     * build methods wrap some of them to check the required interfaces.
     */
    protected Fragment createCoreAppNeedsUpdateFragment() {
        return CoreAppNeedsUpdateFragment.newInstance();
    }

    protected Fragment createAppNeedsUpdateFragment() {
        return AppNeedsUpdateFragment.newInstance();
    }

    /**
     * Final, so the reinstall screen cannot be replaced.
     */
    final Fragment createReinstallAppsFragment() {
        return ReinstallAppsFragment.newInstance();
    }

    private Fragment buildContinueAs(SharedAccount sharedAccount) {
        final Fragment continueAs = createContinueAsFragment(sharedAccount);
        // Needs ProgressView so that showProgressFor and hideProgressFor can cast it.
        checkImplements(continueAs, ProgressView.class);
        return continueAs;
    }

    protected Fragment createContinueAsFragment(SharedAccount selected) {
        return ContinueAsFragment.newInstance(selected);
    }

    private Fragment buildCreateAccount() {
        final Fragment fragment = createCreateAccountFragment();
        checkImplements(fragment, ProgressView.class);
        return fragment;
    }

    protected Fragment createCreateAccountFragment() {
        return CreateAccountFragment.newInstance();
    }

    private Fragment buildSignIn() {
        final Fragment signIn = createSignInFragment();
        checkImplements(signIn, ProgressView.class);
        // The sign-in screen also needs SignInFormView, because returnToSignIn casts it to clear
        // the password.
        checkImplements(signIn, SignInFormView.class);
        return signIn;
    }

    protected Fragment createSignInFragment() {
        return SignInFragment.newInstance();
    }

    private Fragment buildPersonalSignIn(String email) {
        final Fragment signIn = createPersonalSignInFragment(email);
        checkImplements(signIn, ProgressView.class);
        // Same checks as buildSignIn, since this form is also shown under the "frag_sign_in" tag.
        checkImplements(signIn, SignInFormView.class);
        return signIn;
    }

    protected Fragment createPersonalSignInFragment(String email) {
        return PersonalSignInFragment.newInstance(email);
    }

    private Fragment buildForgotPassword(String email, boolean showBack) {
        final Fragment forgotPassword = createForgotPasswordFragment(email, showBack);
        checkImplements(forgotPassword, ProgressView.class);
        return forgotPassword;
    }

    protected Fragment createForgotPasswordFragment(String email, boolean showBack) {
        return ForgotPasswordFragment.newInstance(email, showBack);
    }

    private Fragment buildTwoFactor(DbxTwofactorDeliveryMode deliveryMode, String deliveryDetail,
                                    String checkpointToken, long expirationMillis, String optionalDescription) {
        final Fragment twoFactor = createTwoFactorFragment(deliveryMode, deliveryDetail,
                checkpointToken, expirationMillis, optionalDescription);
        // Needs ProgressView for the progress calls made while a code is verified.
        checkImplements(twoFactor, ProgressView.class);
        return twoFactor;
    }

    protected Fragment createTwoFactorFragment(DbxTwofactorDeliveryMode deliveryMode, String deliveryDetail,
                                               String checkpointToken, long expirationMillis, String optionalDescription) {
        return TwoFactorFragment.newInstance(deliveryMode, deliveryDetail, checkpointToken, expirationMillis,
                optionalDescription);
    }

    private Fragment buildTwoFactorResend(String token) {
        final Fragment twoFactorResend = createTwoFactorResendFragment(token);
        checkImplements(twoFactorResend, ProgressView.class);
        return twoFactorResend;
    }

    protected Fragment createTwoFactorResendFragment(String token) {
        return TwoFactorResendFragment.newInstance(token);
    }

    protected Fragment createUnlinkFragment(String account1, String account2) {
        return UnlinkFragment.newInstance(account1, account2);
    }

    protected Fragment createDiscoveredDfbFragment() {
        return DiscoveredDfbAccountFragment.newInstance();
    }

    protected Fragment createFinishContinueAsFragment() {
        return FinishContinueAsFragment.newInstance();
    }

    protected Fragment createUnpairedDfbFragment(SharedAccount sharedAccount) {
        return UnpairedDfbFragment.newInstance(sharedAccount);
    }

    protected Fragment createNoAccountsFragment() {
        return NoAccountsFragment.newInstance();
    }

    protected Fragment createPrePincodeFragment(Intent passcodeIntent) {
        return PrePincodeFragment.newInstance(passcodeIntent);
    }
    /**
     * What dismissing a sign-in error dialog does: nothing, go back to the sign-in form, or end
     * the auth activity so the login starts over.
     */
    enum ErrorAction {
        NONE,
        RESTART_TWO_FACTOR,
        RESTART_LOGIN;

        /**
         * RESTART_TWO_FACTOR builds AuthDialogFragment2 and RESTART_LOGIN builds
         * AuthDialogFragment; NONE falls to the default, a plain message dialog.
         */
        MessageDialogFragment createDialog(int titleId, String message, int buttonId) {
            switch (this) {
                case RESTART_TWO_FACTOR:
                    return AuthDialogFragment2.newInstance(titleId, message, buttonId);
                case RESTART_LOGIN:
                    return AuthDialogFragment.newInstance(titleId, message, buttonId);
                default:
                    return MessageDialogFragment.newInstanceWithText(titleId, message, buttonId);
            }
        }
    }
}
