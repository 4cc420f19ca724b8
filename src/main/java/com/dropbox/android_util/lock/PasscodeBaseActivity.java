/*
 * Drives the passcode screen as a small step machine. onCreate builds the views and picks the
 * starting step, and the button hands each code to onCodeEntered, which records a new code,
 * compares its re-entry, or passes it to verify. verify asks LockManager and keeps the count of
 * failed tries in a row, which LockManager expects from its caller. onVerified then acts on the
 * purpose, and done closes with RESULT_OK. Subclasses supply the images, texts, AuthManager,
 * logout and logging hooks.
 */
package com.dropbox.android_util.lock;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.layout.LayoutIds;
import app.layout.PluralIds;
import app.layout.StringIds;
import app.layout.ViewIds;
import com.dropbox.android_util.auth.AuthManager;
import com.dropbox.android_util.auth.AuthSession;
import com.dropbox.sync.android.DbxAccount;

import dalnoria.db1150200.R;

/**
 * The passcode screen. EXTRA_PURPOSE (a PasscodePurpose value) says what it is for: unlocking the
 * app or verifying for sign-in, setting a new code (entered twice), changing it (old code first),
 * or removing the code or erase on failure (after the code). Failed tries lock entry out for a
 * while, and with erase on failure enough of them log the user out (LockManager's rules).
 */
public abstract class PasscodeBaseActivity extends Activity {
    /**
     * Keys for the fields that must survive recreation; without them a recreated screen would
     * restart at zero failures and lose a half-entered new code.
     */
    private static final String STATE_FAILED = "STATE_FAILED";
    private static final String STATE_STEP = "STATE_STEP";
    private static final String STATE_NEW_CODE = "STATE_NEW_CODE";

    /**
     * VERIFY checks the current code, NEW takes a new code and REENTER confirms it; setting goes
     * NEW then REENTER, while changing starts at VERIFY.
     */
    private static final int STEP_VERIFY = 0;
    private static final int STEP_NEW = 1;
    private static final int STEP_REENTER = 2;

    private final Handler handler = new Handler();
    private PasscodePurpose purpose;
    private LockManager lockManager;
    /**
     * Failed tries in a row on this screen, passed to LockManager.check as failedBefore; only a
     * correct code resets it.
     */
    private int failed;
    private int step;
    /**
     * The first entry of a new code, compared with its re-entry; null again after a mismatch.
     */
    private String newCode;
    private TextView prompt;
    private EditText entry;
    private Button unlockButton;

    protected abstract int getActionBarIconResId();

    protected abstract int getLogoResId();

    protected abstract int getUnlockButtonTextResId();

    protected abstract AuthManager getAuthManager();

    protected abstract void logLockOut();

    protected abstract void onLogout();

    protected abstract void logPasscodeAdded();

    protected abstract void logPasscodeChanged();

    protected abstract void logPasscodeRemoved();

    protected abstract void logLogoutEnabledChanged();

    protected abstract void logVerifyFailed(int attempts);

    /**
     * The linked account that events are logged for, or null when none is linked.
     */
    protected DbxAccount getEventLogger() {
        Pair state = getAuthManager().getLinkedUserState();
        return state.second == null ? null : ((AuthSession) state.second).getCallback();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.passcode_screen);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setIcon(getActionBarIconResId());
        }
        ((ImageView) findViewById(R.id.lock_code_logo)).setImageResource(getLogoResId());
        prompt = (TextView) findViewById(ViewIds.lock_code_prompt);
        entry = (EditText) findViewById(R.id.lock_code_entry);
        unlockButton = (Button) findViewById(R.id.lock_code_button);
        unlockButton.setText(getUnlockButtonTextResId());
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCodeEntered(entry.getText().toString());
            }
        });

        lockManager = new LockManager(getAuthManager().getAccountManager());
        purpose = PasscodePurpose.fromValue(getIntent().getIntExtra("EXTRA_PURPOSE", PasscodePurpose.UNLOCK.getValue()));
        if (savedInstanceState != null) {
            failed = savedInstanceState.getInt(STATE_FAILED);
            step = savedInstanceState.getInt(STATE_STEP);
            newCode = savedInstanceState.getString(STATE_NEW_CODE);
        } else {
            // Only NEW_CODE starts by taking a new code; every other purpose, CHANGE_CODE
            // included, first verifies the current one.
            step = purpose == PasscodePurpose.NEW_CODE ? STEP_NEW : STEP_VERIFY;
        }
        // The prompt is shown first so that checkLockedOut can overwrite it with the lock-out
        // message when entry is blocked.
        showStep(0);
        checkLockedOut();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An unlock screen the app no longer needs (unlocked from another one, or signed out)
        // closes when it comes to the front.
        if (purpose == PasscodePurpose.UNLOCK && !getAuthManager().getPasscodeReceiver().isLocked()) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_FAILED, failed);
        outState.putInt(STATE_STEP, step);
        outState.putString(STATE_NEW_CODE, newCode);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A locked app stays locked: it goes to the back instead of showing the screen below.
        if (purpose == PasscodePurpose.UNLOCK) {
            moveTaskToBack(true);
        } else {
            setResult(RESULT_CANCELED);
            super.onBackPressed();
        }
    }

    /**
     * NEW and REENTER use change or new-code wording by purpose; at STEP_VERIFY only
     * REMOVE_ERASE_ON_FAILURE has its own text, and every other purpose, UNLOCK included, shows
     * the old-code prompt.
     */
    private int promptFor(int step) {
        boolean change = purpose == PasscodePurpose.CHANGE_CODE;
        if (step == STEP_NEW) {
            return change ? StringIds.lock_code_change_new_prompt : StringIds.lock_code_new_prompt;
        } else if (step == STEP_REENTER) {
            return change ? StringIds.lock_code_change_new_reenter_prompt : StringIds.lock_code_new_reenter_prompt;
        } else if (purpose == PasscodePurpose.REMOVE_ERASE_ON_FAILURE) {
            return StringIds.lock_code_remove_erase_on_failure_prompt;
        }
        return StringIds.lock_code_change_old_prompt;
    }

    /**
     * Shows the prompt of the current step, with an error line above it when error is not 0.
     */
    private void showStep(int error) {
        entry.setText("");
        String text = getString(promptFor(step));
        prompt.setText(error == 0 ? text : getString(error) + "\n" + text);
    }

    /**
     * Entry is off until the lock-out ends.
     */
    private void checkLockedOut() {
        long now = System.currentTimeMillis();
        long until = lockManager.getLockedOutUntil();
        boolean lockedOut = step == STEP_VERIFY && now < until;
        entry.setEnabled(!lockedOut);
        unlockButton.setEnabled(!lockedOut);
        if (lockedOut) {
            // Rounds up to whole minutes: 61000 ms left gives (61000 + 59999) / 60000 = 2, while
            // exactly 60000 ms gives 1.
            int minutes = (int) ((until - now + 59999) / 60000);
            prompt.setText(getResources().getQuantityString(PluralIds.lock_code_lockout, minutes, minutes));
            // When the lock-out ends, the prompt is restored and the check runs again, which
            // re-enables entry or posts a new timer.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showStep(0);
                    checkLockedOut();
                }
            }, until - now);
        }
    }

    void onCodeEntered(String code) {
        // Codes of any other length are ignored without counting a failed try.
        if (code.length() != LockManager.CODE_LENGTH) {
            return;
        }
        if (step == STEP_NEW) {
            newCode = code;
            step = STEP_REENTER;
            showStep(0);
        } else if (step == STEP_REENTER) {
            if (code.equals(newCode)) {
                // LockManager.setPasscode keeps the erase-on-failure flag and clears any lock-out.
                lockManager.setPasscode(code);
                if (purpose == PasscodePurpose.CHANGE_CODE) {
                    logPasscodeChanged();
                } else {
                    logPasscodeAdded();
                }
                done();
            } else {
                // A mismatch drops the first entry and starts the new code over, counting no
                // failed try.
                newCode = null;
                step = STEP_NEW;
                showStep(StringIds.lock_code_error_different);
            }
        } else {
            verify(code);
        }
    }

    private void verify(String code) {
        LockManager.Check check = lockManager.check(code, failed, System.currentTimeMillis());
        if (check == LockManager.Check.OK) {
            failed = 0;
            onVerified();
            return;
        }
        if (check == LockManager.Check.LOCKED_OUT) {
            // LOCKED_OUT also comes back when this wrong code itself starts a lock-out. That try
            // shows as failed being one short of a multiple of TRIES_BEFORE_LOCK_OUT. For example,
            // failed 4 becomes 5 and is logged together with the lock-out, while a refusal with
            // failed 5 counts nothing.
            if (failed % LockManager.TRIES_BEFORE_LOCK_OUT == LockManager.TRIES_BEFORE_LOCK_OUT - 1) {
                failed++;
                logVerifyFailed(failed);
                logLockOut();
            }
            showStep(0);
            checkLockedOut();
            return;
        }
        // Both a plain wrong code and an unlink count as a failed try and are logged before
        // acting.
        failed++;
        logVerifyFailed(failed);
        if (check == LockManager.Check.UNLINK) {
            Toast.makeText(this, StringIds.lock_code_error_unlinking, Toast.LENGTH_LONG).show();
            onLogout();
            return;
        }
        showStep(StringIds.lock_code_error);
        // With failed 8, beforeLockOut = 5 - 8 % 5 = 2 and beforeUnlink = 10 - 8 = 2. With erase
        // on failure the unlink warning wins at 3 or fewer; otherwise the lock-out warning shows
        // at 2 or fewer, replacing the error prompt.
        int beforeLockOut = LockManager.TRIES_BEFORE_LOCK_OUT - failed % LockManager.TRIES_BEFORE_LOCK_OUT;
        int beforeUnlink = LockManager.TRIES_BEFORE_UNLINK - failed;
        if (lockManager.isEraseOnFailureEnabled() && beforeUnlink <= 3) {
            prompt.setText(getResources().getQuantityString(PluralIds.lock_code_error_few_tries_left_before_unlink, beforeUnlink, beforeUnlink));
        } else if (beforeLockOut <= 2) {
            prompt.setText(getResources().getQuantityString(PluralIds.lock_code_error_few_tries_left_before_lock_out, beforeLockOut, beforeLockOut));
        }
    }

    /**
     * Every purpose except CHANGE_CODE ends in done; CHANGE_CODE moves on to the new code, and
     * VERIFY_FOR_LOGIN falls to default and only finishes with success.
     */
    private void onVerified() {
        switch (purpose) {
        case UNLOCK:
            getAuthManager().getPasscodeReceiver().unlock();
            break;
        case CHANGE_CODE:
            step = STEP_NEW;
            showStep(0);
            return;
        case REMOVE_CODE:
            lockManager.setPasscode(null);
            logPasscodeRemoved();
            break;
        case REMOVE_ERASE_ON_FAILURE:
            lockManager.setEraseOnFailureEnabled(false);
            logLogoutEnabledChanged();
            break;
        default:
            break;
        }
        done();
    }

    private void done() {
        // Each successful outcome ends here with a short toast and RESULT_OK before the screen
        // closes.
        Toast.makeText(this, StringIds.lock_code_success, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }
}
