package com.dropbox.carousel.charm;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.WindowManager;

import app.util.Preconditions;
import app.util.SdkVersion;

import dalnoria.db1150200.analytics.CharmHiddenEvent;
import dalnoria.db1150200.analytics.CharmSettingsChangedEvent;
import dalnoria.db1150200.analytics.CharmShownEvent;
import dalnoria.db1150200.cameraroll.ThumbnailItem;
import dalnoria.db1150200.crashreport.ExceptionReporter;

import com.dropbox.carousel.auth.UserSession;
import com.dropbox.sync.android.AuthException;
import com.dropbox.sync.android.CameraUploadScheduler;
import com.dropbox.sync.android.DbxCollectionsManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.GandalfListener;
import com.dropbox.sync.android.ParameterStore;

import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Controls the floating charm that is shown while a camera app is in the foreground.
 */
public class CharmController {
    static final String TAG = CharmController.class.getSimpleName();

    /** Observer to update charm whenever camera uploads change their state */
    private final CameraUploadsObserver cameraUploadsObserver =
            new CameraUploadsObserver(this);

    /** Listener that updates us whenever the gandalf strategy changes. */
    private final GandalfListener parameterListener = new ParameterUpdateListener(this);

    /** Lock to guard access to the latest item */
    final Object lock = new Object();

    /** The most recent item to be shown as the thumb in the charm */
    ThumbnailItem latestItem = null; // requireLock(lock)

    /** Shown time stamp */
    Long shownAtMillis;

    /** The current charm */
    CharmView charmView = null;

    /** Whether the charm feature is enabled in both settings and gandalf */
    final AtomicBoolean enabled = new AtomicBoolean(false);

    /** Whether the camera app is currently in the foreground */
    final AtomicBoolean cameraAppForeground = new AtomicBoolean(false);

    /** Whether the screen is turned on */
    final AtomicBoolean screenOn = new AtomicBoolean(true);

    /** Whether the charm should be shown */
    final AtomicBoolean charmShown = new AtomicBoolean(false);

    /** Whether the charm controller has been torn down */
    final AtomicBoolean tornDown = new AtomicBoolean(false);

    /** Handler on the main looper used for posting updates to the charm */
    final Handler mainHandler;

    /** Context used for system services and for starting activities. */
    final Context context;

    private final UserSession session;
    final DbxCollectionsManager collectionsManager;
    final CameraAppChecker activityChecker;

    private final CharmScreenOnOffReceiver screenReceiver;

    /**
     * Private so instances come only from create(), which adds the gandalf and camera upload
     * listeners after construction.
     */
    private CharmController(final Context context,
            final UserSession session) {
        this.context = context;
        this.session = session;

        this.collectionsManager = session.getCollectionsManager();
        mainHandler = new Handler(Looper.getMainLooper());
        activityChecker = new CameraAppChecker(this);
        // Cached here and refreshed by setEnabled and by gandalf updates; UpdateTask reads only
        // this cached value.
        enabled.set(isFeatureEnabled());

        // Listen for changes of the screen being turned on and off
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenReceiver = new CharmScreenOnOffReceiver();
        context.registerReceiver(screenReceiver, intentFilter);
        // Reads the current state at once, because the receiver reports only later screen changes.
        updateScreenState();

        // Posts the first update so the main thread applies the starting state.
        scheduleUpdate();
    }

    /**
     * Camera upload events come from the uploads controller when the client has one, otherwise
     * from the upload scheduler, which must then exist. An AuthException skips listener
     * registration and the controller is still returned; any other DbxException is rethrown
     * unchecked.
     */
    public static CharmController create(final Context context, final UserSession session) {
        final CharmController charmController = new CharmController(context, session);
        try {
            try {
                // Listen for any changes to the gandalf strategy
                session.getGandalf().registerGandalfListener(charmController.parameterListener);

                if (session.getCollectionsManager().getClient().getCameraUploadsController() != null) {
                    session.getCollectionsManager().getClient().getCameraUploadsController()
                            .addObserver(charmController.cameraUploadsObserver, null);
                } else {
                    CameraUploadScheduler scheduler = session.getCollectionsManager().getCameraUploadScheduler();
                    Preconditions.checkNotNull(scheduler);
                    scheduler.addListener(charmController.cameraUploadsObserver);
                }
            } catch (AuthException e) {
            }

            return charmController;
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    public void teardown() {
        // teardown may run only once; a second call fails this check.
        Preconditions.checkTrue(tornDown.compareAndSet(false, true),
                "Should not call teardown on the same CharmController twice.");

        // Hide the charm and stop the checking thread on the main thread.
        scheduleUpdate();
        // Hiding the view and stopping the checker thread must happen on the main thread, so they
        // are posted there.
        mainHandler.post(new TeardownTask(this));

        context.unregisterReceiver(screenReceiver);

        try {
            session.getGandalf().unregisterGandalfListener(parameterListener);

            if (session.getCollectionsManager().getClient().getCameraUploadsController() != null) {
                session.getCollectionsManager().getClient().getCameraUploadsController()
                        .removeObserver(cameraUploadsObserver);
            }

            CameraUploadScheduler scheduler = session.getCollectionsManager().getCameraUploadScheduler();
            if (scheduler != null) {
                scheduler.removeListener(cameraUploadsObserver);
            }

        } catch (AuthException e) {
            // ignore if no auth
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * True only when the stored setting and the gandalf variant are both on. Without auth the
     * setting reads as false.
     */
    public boolean isFeatureEnabled() {
        boolean settingEnabled = false;
        try {
            settingEnabled = collectionsManager.getClient()
                    .getParameterStore("caro_camera_charm_ns").getParameterBool(
                            "caro_camera_charm_enabled");
        } catch (AuthException e) {
            // ignore if no auth
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        return settingEnabled && isVariantEnabled();
    }

    /**
     * Persists the requested value, then recomputes the effective flag from setting and variant.
     * Enabling with the variant off keeps the charm off. The analytics event records the requested
     * value, not the effective one.
     */
    public void setEnabled(boolean enabled) {
        try {
            collectionsManager.getClient().getParameterStore("caro_camera_charm_ns")
                    .setParameterBool("caro_camera_charm_enabled", enabled);
        } catch (AuthException e) {
            // ignore if no auth
        } catch (DbxException e) {
            throw new RuntimeException(e);
        }

        this.enabled.set(isFeatureEnabled());
        new CharmSettingsChangedEvent().setEnabled(enabled).submit(collectionsManager.getAccount());
        scheduleUpdate();
    }

    public boolean isVariantEnabled() {
        // From Android M on, the variant is always off, so the feature stays disabled whatever the
        // setting.
        if (SdkVersion.isSdkAtLeast(Build.VERSION_CODES.M)) {
            return false;
        } else {
            boolean isEnabled = false;
            try {
                isEnabled = "charm-enabled"
                        .equals(session.getGandalf().getVariant("mobile-carousel-charm"));
            } catch (AuthException e) {
                // ignore if no auth
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
            return isEnabled;
        }
    }

    /**
     * Reads the current screen state and schedules an update on the main thread.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    void updateScreenState() {
        final PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isInteractive exists only from API 20, so older devices use the deprecated isScreenOn.
        if (SdkVersion.isSdkBelow(Build.VERSION_CODES.KITKAT_WATCH)) {
            @SuppressWarnings("deprecation")
            final boolean isScreenOn = powerManager.isScreenOn();
            screenOn.set(isScreenOn);
        } else {
            screenOn.set(powerManager.isInteractive());
        }
        scheduleUpdate();
    }

    /**
     * Schedules an update on the main UI thread. Safe to call from any thread.
     */
    final void scheduleUpdate() {
        // All state changes reach the view through these posts; the main looper runs them in
        // posting order.
        mainHandler.post(new UpdateTask(this));
    }

    /**
     * Creates the charm view if there is none yet. Must be called on the main thread.
     */
    final void showCharm() throws CharmViewException {
        Preconditions.noOp();

        // Creates the view at most once; later calls reuse it until hideCharm clears it.
        if (charmView == null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // The position is null when none was saved or the saved rotation is invalid.
            charmView = new CharmView(context, windowManager, loadCharmPosition());

            // Keep the new charm hidden until it is explicitly shown
            charmView.markHidden();

            // Update click and move listeners
            charmView.setOnClickListener(new OpenAppClickListener(this));
            charmView.setOnMoveListener(new CharmMoveListener(this, windowManager));
            charmView.setAnimateInOutListener(new CharmAnimListener(this));
        }
    }

    /**
     * Hides the charmView. Must be called on the main thread.
     */
    final void hideCharm() {
        Preconditions.noOp();

        if (charmView != null) {
            charmView.hideCharm();
            // Dropping the reference makes the next showCharm build a fresh view at the saved
            // position.
            charmView = null;
        }
    }

    final void loadThumbnail() {
        // Starts a new thread on every call; the decoded bitmap is posted back to the main thread.
        new ThumbnailLoader(this).start();
    }

    /**
     * Saves the current position of the charm together with the screen rotation.
     */
    void saveCharmPosition(CharmPosition position) {
        // The three values are stored as 64-bit parameters; Integer.MIN_VALUE in all three means
        // "no position" when loading.
        try {
            ParameterStore paramStore = collectionsManager.getClient().getParameterStore(
                    "caro_camera_charm_ns");
            paramStore.setParameterI64("caro_camera_charm_x_position", (long) position.x);
            paramStore.setParameterI64("caro_camera_charm_y_position", (long) position.y);
            paramStore.setParameterI64("caro_camera_charm_screen_rotation", (long) position.rotation);
        } catch (AuthException authException) {
        } catch (DbxException authException) {
            throw new RuntimeException(authException);
        }
    }

    /**
     * Loads the persisted charm position.
     */
    private CharmPosition loadCharmPosition() {
        try {
            ParameterStore paramStore = collectionsManager.getClient().getParameterStore(
                    "caro_camera_charm_ns");

            long x = paramStore.getParameterI64("caro_camera_charm_x_position");
            long y = paramStore.getParameterI64("caro_camera_charm_y_position");
            // Narrowed to int before the sentinel comparison below.
            int rotation = (int) paramStore.getParameterI64("caro_camera_charm_screen_rotation");

            // Integer.MIN_VALUE in all three values marks that no position has been saved.
            if ((x == Integer.MIN_VALUE) && (y == Integer.MIN_VALUE) && (rotation == Integer.MIN_VALUE)) {
                return null;
            } else {
                // A rotation outside the four Surface values that is not the full sentinel is
                // reported and treated as no saved position.
                if (!RotationUtils.isValidRotation(rotation)) {
                    ExceptionReporter.getInstance().reportError(new RuntimeException(
                            "Got invalid rotation flag that isn't the sentinel 'no position' value. " +
                            "rotation value: " + rotation));
                    return null;
                } else {
                    return new CharmPosition(x, y, rotation);
                }
            }
        } catch (AuthException e) {
        } catch (DbxException authException) {
            throw new RuntimeException(authException);
        }
        // Reached only after an AuthException.
        return null;
    }

    final long nowWithOffset() {
        // Example: at UTC+2 this adds 7,200,000 ms to the wall clock.
        return applyTimeZoneOffset(System.currentTimeMillis());
    }

    /**
     * Shifts a time stamp by the current offset of the default time zone from UTC.
     */
    long applyTimeZoneOffset(long timeMillis) {
        // Uses the offset in effect now, not at timeMillis, so a stamp from before a daylight
        // saving change is shifted by today's offset.
        final TimeZone tz = TimeZone.getDefault();
        final Date now = new Date();
        final int offsetFromUtc = tz.getOffset(now.getTime());
        return timeMillis + offsetFromUtc;
    }

    /**
     * Updates the charm shown state.
     * @param newShown state to set
     * @return previous state
     */
    final boolean setShown(boolean newShown) {
        // Analytics fire only on a real change, so repeated calls with the same value log nothing.
        final boolean oldShown = charmShown.getAndSet(newShown);
        if (oldShown != newShown) {
            logShownChange(newShown);
        }
        return oldShown;
    }

    /**
     * Show and hide events are paired through shownAtMillis: set on show, cleared on hide. A
     * mismatch is reported as a warning and never thrown.
     */
    private void logShownChange(boolean newShown) {
        if (newShown) {
            if (shownAtMillis != null) {
                ExceptionReporter.getInstance().reportWarning(new IllegalStateException(
                        "Shouldn't have a previous time shown if we just did a successful show"));
            }

            // There was no previous charm view, so set the start time to now
            shownAtMillis = System.currentTimeMillis();
            new CharmShownEvent().submit(collectionsManager.getAccount());
        } else {
            final CharmHiddenEvent evt = new CharmHiddenEvent();
            if (shownAtMillis != null) {
                // Example: shown at 1,000 ms and hidden at 4,500 ms gives a duration of 3,500 ms.
                evt.setDurationShown(System.currentTimeMillis() - shownAtMillis);
                shownAtMillis = null;
            } else {
                // Something is probably wrong here but fail graciously
                ExceptionReporter.getInstance().reportWarning(new IllegalStateException(
                        "Should have a previous time shown if we just did a successful hide"));
            }

            evt.submit(collectionsManager.getAccount());
        }
    }
}
