package com.dropbox.android_util.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dropbox.android_util.auth.SystemAccountManagerWrapper;

/**
 * Locks the app when it leaves the front while a passcode is set. User screens report their
 * resume (setActive), their pause (updateLock) and every screen they start (onIntentStarted); a
 * screen of this app started from another one is a bypass, and a closing screen pauses without
 * locking (its stop locks when none of the app's other screens is started), so moving between
 * screens does not lock. A locked app shows the passcode screen (activityClass) on the next resume
 * until unlock.
 */
public final class PasscodeReceiver {
    private final Context context;
    private final LockManager lockManager;
    private final Class activityClass;
    private boolean locked;
    private boolean bypass;

    private PasscodeReceiver(Context context, LockManager lockManager, Class activityClass) {
        this.context = context;
        this.lockManager = lockManager;
        this.activityClass = activityClass;
    }

    /**
     * A new process starts locked when a passcode is set.
     */
    public static PasscodeReceiver create(Context context, SystemAccountManagerWrapper accounts, Class activityClass) {
        PasscodeReceiver receiver = new PasscodeReceiver(context.getApplicationContext(), new LockManager(accounts), activityClass);
        receiver.locked = receiver.lockManager.isPasscodeSet();
        return receiver;
    }

    public synchronized boolean isLocked() {
        return locked && lockManager.isPasscodeSet();
    }

    /**
     * On resume: a locked app starts the passcode screen. The bypass of the screen change that
     * led here is used up.
     */
    public void setActive(Activity activity, boolean active) {
        boolean showLock;
        synchronized (this) {
            if (!active) {
                return;
            }
            bypass = false;
            showLock = isLocked();
        }
        if (showLock) {
            Intent intent = new Intent(activity, activityClass);
            intent.putExtra("EXTRA_PURPOSE", PasscodePurpose.UNLOCK.getValue());
            activity.startActivity(intent);
        }
    }

    /**
     * On pause, and when a lock is forced: locks unless a screen of this app was just started or
     * the screen is closing (the screen it closes onto is not started yet; its stop decides).
     */
    public synchronized void updateLock(Context context) {
        boolean closing = context instanceof Activity && ((Activity) context).isFinishing();
        if (!bypass && !closing && lockManager.isPasscodeSet()) {
            locked = true;
        }
    }

    public synchronized void onIntentStarted(Intent intent) {
        if (intent.getComponent() != null
                && context.getPackageName().equals(intent.getComponent().getPackageName())) {
            bypass = true;
        }
    }

    public synchronized void clearBypass() {
        bypass = false;
    }

    /**
     * After the passcode was entered right; the screen that was locked resumes next.
     */
    public synchronized void unlock() {
        locked = false;
        bypass = true;
    }
}
