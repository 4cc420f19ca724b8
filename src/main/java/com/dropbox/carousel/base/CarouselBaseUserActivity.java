/*
 * Base activity for screens that need a linked user. onCreate takes the session from the auth
 * manager and finishes at once when none is valid; start, stop and destroy are final, so
 * subclasses hook in through onCreateWithUser, onStartWithUser, onStopWithUser and
 * onDestroyWithUser. The started and userStarted flags pair each onStart with one onStop and tell
 * the session when the app moves to foreground or background. A passcode gate, switched on by a
 * feature variant, is told of each activity launch and updates the lock on pause and when a screen
 * leaves the app. Resume also starts an optional shake sensor for the debug menu and a touch
 * filter built with the feedback listener.
 */
package com.dropbox.carousel.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.Pair;
import android.view.MotionEvent;

import dalnoria.db1150200.crashreport.ExceptionReporter;
import app.carousel.interaction.CarouselHelper;
import dalnoria.shared.sensor.OrientationSensor;
import dalnoria.shared.util.ContinueAsTask;
import dalnoria.shared.util.ErrorDisplayable;
import app.util.Preconditions;
import app.util.SdkVersion;

import com.dropbox.android_util.auth.AccountCheckResult;
import com.dropbox.android_util.auth.AuthManager;
import com.dropbox.android_util.auth.ui.StoragePermissionLockoutActivity;
import com.dropbox.android_util.lock.ContactItemClickListener;
import com.dropbox.android_util.lock.PasscodeReceiver;
import com.dropbox.carousel.CarouselApplication;
import com.dropbox.carousel.auth.AuthHelper;
import com.dropbox.carousel.auth.UserSession;
import com.dropbox.carousel.debug.DebugMenuActivity;
import com.dropbox.carousel.debug.LockoutDialogFragment;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxAccount;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.AuthException;

public class CarouselBaseUserActivity extends CarouselBaseActivity {
    private static final String TAG2 = CarouselBaseUserActivity.class.toString();

    /**
     * Passed to the touch filter; its callback opens the bug-feedback screen with a dump of debug
     * state.
     */
    private final ErrorDisplayable feedbackListener = new FeedbackMenuListener(this);

    private OrientationSensor orientationSensor;

    /**
     * started tracks every onStart/onStop pair, and userStarted only those made with a session, so
     * onStop calls onAppBackground only after a matching onAppForeground; both must be false again
     * by onDestroy.
     */
    private boolean started = false;
    private boolean userStarted = false;
    private UserSession account;
    /**
     * Elapsed-realtime milliseconds of the last debug menu launch; starts at 0.
     */
    private long lastDebugTapTime;
    private ContinueAsTask touchFilter;
    private ContactItemClickListener lockCodeGate;
    private PasscodeReceiver passcodeReceiver;

    /**
     * Set once in onCreate; when true, lockCodeGate and passcodeReceiver are created there too.
     */
    private boolean lockCodeGateEnabled;

    protected final void onCreate(Bundle savedInstanceState) {
        // An empty hook that subclasses may override, run before the session lookup and before
        // super.onCreate.
        initAccount();
        final AuthManager authManager = AuthHelper.getSession();

        Pair authPair = authManager.getLinkedUserState();
        // Only a VALID_ACCOUNT result fills the account; any other result leaves it null, and the
        // activity finishes below.
        if (authPair.first == AccountCheckResult.VALID_ACCOUNT) {
            account = (UserSession) authPair.second;
        }
        // The account is set before super.onCreate, so any getAccount call made during super
        // already sees the session.
        super.onCreate(savedInstanceState);
        if (account != null) {
            onCreateWithUser(savedInstanceState);
            try {
                // The lock-code gate is on only when the variant equals "show-lock-code". An AuthException
                // failure leaves it off, while DbxException is rethrown unchecked.
                lockCodeGateEnabled =
                        account.getGandalf()
                                .getVariant("mobile-carousel-android-lock-code-gate")
                                .equals("show-lock-code");
            } catch (AuthException e) {
                lockCodeGateEnabled = false;
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }

            if (lockCodeGateEnabled) {
                lockCodeGate = new ContactItemClickListener(AuthHelper.getSession().getAccountManager());
                passcodeReceiver = authManager.getPasscodeReceiver();
            }
        } else {
            // finish does not stop the lifecycle at once; if onStart still runs, it reports a
            // warning instead of starting the user.
            finish();
        }
    }

    public static Intent withPasscodeBypass(Intent intent) {
        // Long.MAX_VALUE puts the deadline after any clock time, so onResume's bypass check passes
        // for this intent until it removes the extra.
        intent.putExtra("EXTRA_BYPASS_PASSCODE_UNTIL", Long.MAX_VALUE);
        return intent;
    }

    protected void initAccount() {}

    @Override
    protected void onResume() {
        super.onResume();
        // onResume depends on onCreate having found a session; without one this check fails.
        Preconditions.checkNotNull(account);

        // finish() does not return early, so return here to skip the rest of onResume.
        if (!account.getCallback().isLinked()) {
            finish();
            return;
        }

        // From API level M on, missing storage read permission starts the lockout screen instead
        // of telling the application the session has started; the rest of onResume still runs.
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.M) &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            startActivity(StoragePermissionLockoutActivity.createIntent(this));
        } else {
            CarouselApplication application = (CarouselApplication) getApplication();
            application.onUserSessionStarted(account);
        }

        // An intent from withPasscodeBypass passes this test once; removing the extra means a
        // later resume with the same intent skips it, and maybeLock then relocks only if the gate
        // requires it.
        if (getIntent().getLongExtra("EXTRA_BYPASS_PASSCODE_UNTIL", 0) > System.currentTimeMillis()) {
            // remove the value from the intent
            getIntent().removeExtra("EXTRA_BYPASS_PASSCODE_UNTIL");
            maybeLock(this);
        }

        startOrientationSensor();

        // The filter is rebuilt on each resume and cleared on pause, so each resume starts with
        // fresh filter state.
        createTouchFilter();

        // check if we should show the lockout dialog
        LockoutDialogFragment.showLockoutIfNeeded(this, account);

        if (passcodeReceiver != null) {
            // Marks the receiver active for this activity while resumed; onPause hands it
            // updateLock instead.
            passcodeReceiver.setActive(this, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Preconditions.checkNotNull(account);

        // orientationSensor exists only when usesOrientationSensor is true, so the same check
        // guards stop.
        if (usesOrientationSensor()) {
            orientationSensor.stop();
        }

        // With no filter, dispatchTouchEvent passes every event through while paused.
        touchFilter = null;

        if (passcodeReceiver != null) {
            passcodeReceiver.updateLock(this);
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // Each onStart must have been matched by an onStop before destroy.
        Preconditions.checkFalse(started);
        Preconditions.checkFalse(userStarted);

        if (account != null) {
            onDestroyWithUser();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

        // The receiver is told after the launch; startActivityForResult and
        // startActivityFromFragment do the same, so each launch path reports its intent.
        if (passcodeReceiver != null) {
            passcodeReceiver.onIntentStarted(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

        if (passcodeReceiver != null) {
            passcodeReceiver.onIntentStarted(intent);
        }
    }

    @Override
    public void startActivityFromFragment(android.app.Fragment fragment, Intent intent, int requestCode, Bundle options) {
        super.startActivityFromFragment(fragment, intent, requestCode, options);

        if (passcodeReceiver != null) {
            // The settings screens' framework fragments start this app's screens too.
            passcodeReceiver.onIntentStarted(intent);
        }
    }

    protected void onCreateWithUser(Bundle savedInstanceState) {
        activityDelegate.logEvent("onCreateWithUser");
    }

    protected void onDestroyWithUser() {
        activityDelegate.logEvent("onDestroyWithUser");
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // A second onStart without an onStop in between fails this check.
        Preconditions.checkFalse(started);
        started = true;
        if (account == null) {
            ExceptionReporter.getInstance().reportWarning("framework called onStart even though we called finish in onCreate",
                    new Throwable());
        } else {
            userStarted = true;
            account.onAppForeground();
            onStartWithUser();
        }
    }

    protected void onStartWithUser() {
        activityDelegate.logEvent("onStartWithUser");
    }

    @Override
    protected final void onStop() {
        super.onStop();
        // An onStop without a prior onStart is only reported, and the flags stay untouched.
        if (!started) {
            ExceptionReporter.getInstance().reportWarning("framework called onStop without onStart", new Throwable());
        } else {
            started = false;
            if (userStarted) {
                userStarted = false;
                Preconditions.checkNotNull(account);
                account.onAppBackground();
                // A screen that closes while none of the app's other screens is started (the
                // session's count of started screens, isFinished, is 0) leaves the app: the lock
                // its pause left to this stop.
                if (passcodeReceiver != null && isFinishing() && !account.isFinished()) {
                    passcodeReceiver.updateLock(getApplicationContext());
                }
                onStopWithUser();
            }
        }
    }

    private void startOrientationSensor() {
        if (usesOrientationSensor()) {
            if (orientationSensor == null) {
                orientationSensor = new OrientationSensor(new DebugMenuListener(this));
            }
            // The sensor object is reused across resumes; only start and stop are repeated.
            orientationSensor.start((SensorManager) getSystemService(Context.SENSOR_SERVICE));
        }
    }

    private void createTouchFilter() {
        // When isPasscodeRequired is false, touchFilter stays null and touches pass through
        // unchanged.
        if (isPasscodeRequired()) {
            touchFilter = new ContinueAsTask(3, feedbackListener);
        }
    }

    public boolean isPasscodeRequired() {
        // Returns whatever CarouselHelper.isCarouselEnabled reports for the current session; only
        // createTouchFilter reads it here.
        return CarouselHelper.isCarouselEnabled(getAccount());
    }

    protected boolean usesOrientationSensor() {
        // False by default; a subclass returns true to get shake detection and the debug menu.
        return false;
    }


    protected void showDebugMenu() {
        long now = SystemClock.elapsedRealtime();
        // With lastDebugTapTime at 10000 ms, a shake at 12500 is ignored (2500 ≤ 3000), while one
        // at 13001 opens the menu and becomes the new baseline.
        if (now - lastDebugTapTime > 3000) { // only show every 3 seconds.
            lastDebugTapTime = now;
            startActivity(DebugMenuActivity.newIntent(this));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchFilter != null && touchFilter.filter(ev)) {
            // The event still reaches super, but as ACTION_CANCEL, so views drop the gesture
            // rather than act on it.
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }

        return super.dispatchTouchEvent(ev);
    }

    protected void onStopWithUser() {
        activityDelegate.logEvent("onStopWithUser");
    }

    public DbxCollectionsManager getCollectionsManager() {
        // Throws NullPointerException when there is no session, for example after finish in
        // onCreate.
        return account.getCollectionsManager();
    }

    public UserSession getAccount() {
        return account;
    }

    @Override
    public DbxAccount getSyncContext() {
        // Null when there is no session, unlike CarouselBaseActivity, which falls back to the
        // current user's account.
        return account != null ? account.getCallback() : null;
    }

    private void maybeLock(Context context) {
        // Short-circuits when the gate is off, so lockCodeGate, which exists only when the gate is
        // on, is read only then.
        if (lockCodeGateEnabled && lockCodeGate.isLockRequired()) {
            passcodeReceiver.clearBypass();
            passcodeReceiver.updateLock(context);
        }
    }
}
