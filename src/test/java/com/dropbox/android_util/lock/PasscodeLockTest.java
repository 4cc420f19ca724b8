/*
 * Exercises LockManager's passcode check, held with a shared account in the system account manager
 * wrapper, and PasscodeReceiver's app lock. setUp adds one personal account, builds the manager
 * over the wrapper and sets the passcode 1234, so every test starts with a passcode set. check
 * takes the entered code, the count of earlier failures and the current time. The tests pass that
 * count themselves, and the outcome depends on it and on whether erase-on-failure is on.
 */
package com.dropbox.android_util.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dropbox.android_util.auth.AccountQuery;
import com.dropbox.android_util.auth.AccountStoreFactory;
import com.dropbox.android_util.auth.AccountType;
import com.dropbox.android_util.auth.PackageManagerWrapper;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper;
import com.dropbox.android_util.auth.SystemAccountManagerWrapper.SharedAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device passcode kept with the shared account: its check, lock-out, unlink and app lock. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PasscodeLockTest {
    private Context context;
    private SystemAccountManagerWrapper accounts;
    private LockManager lock;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        accounts = new SystemAccountManagerWrapper(
                AccountStoreFactory.wrapAccountManager(AccountManager.get(context)),
                context.getPackageName(),
                new AccountQuery(context, new PackageManagerWrapper(context.getPackageManager())));
        // The add is asserted so that a failed store shows up here instead of as a wrong check
        // later.
        assertTrue(accounts.addAccount(new SharedAccount("secret", "key", "1001", "a@example.com",
                "A", "a", AccountType.PERSONAL, null)));
        lock = new LockManager(accounts);
        lock.setPasscode("1234");
    }

    @Test
    public void fifthWrongTryLocksOutEvenTheRightCodeUntilTheLockOutEnds() {
        // A fixed clock value; lock-out expiry is tested by adding LOCK_OUT_MILLIS to it.
        long now = 1000000;
        // Failure counts 0 to 3 give WRONG, and the call with 4 earlier failures, the fifth wrong
        // try, gives LOCKED_OUT.
        for (int failed = 0; failed < 4; failed++) {
            assertEquals(LockManager.Check.WRONG, lock.check("0000", failed, now));
        }
        assertEquals(LockManager.Check.LOCKED_OUT, lock.check("0000", 4, now));
        assertTrue(lock.isLockedOut(now + LockManager.LOCK_OUT_MILLIS - 1));
        // Inside the lock-out even the right code is refused. At exactly now plus LOCK_OUT_MILLIS
        // it passes, so the lock-out ends at that bound.
        assertEquals(LockManager.Check.LOCKED_OUT, lock.check("1234", 5, now + 1000));
        assertEquals(LockManager.Check.OK, lock.check("1234", 5, now + LockManager.LOCK_OUT_MILLIS));
    }

    @Test
    public void tenthWrongTryUnlinksOnlyWithEraseOnFailure() {
        long now = 1000000;
        // With erase-on-failure off, the tenth wrong try (9 earlier failures) only locks out.
        assertEquals(LockManager.Check.LOCKED_OUT, lock.check("0000", 9, now));

        lock.setPasscode("1234");
        lock.setEraseOnFailureEnabled(true);
        // With erase on, the ninth wrong try (8 earlier failures) is just WRONG, and the tenth
        // gives UNLINK.
        assertEquals(LockManager.Check.WRONG, lock.check("0000", 8, now));
        assertEquals(LockManager.Check.UNLINK, lock.check("0000", 9, now));
    }

    @Test
    public void removingThePasscodeEndsEraseAndLock() {
        lock.setEraseOnFailureEnabled(true);
        // Passing null removes the passcode. The asserts show this also clears erase-on-failure,
        // no lock is required any more and any code checks as WRONG.
        lock.setPasscode(null);
        assertFalse(lock.isPasscodeSet());
        assertFalse(lock.isEraseOnFailureEnabled());
        assertFalse(new ContactItemClickListener(accounts).isLockRequired());
        assertEquals(LockManager.Check.WRONG, lock.check("1234", 0, 0));
    }

    @Test
    public void appLocksWhenItLeavesButNotBetweenItsOwnScreens() {
        // Activity.class is given to the receiver as the app's screen class, the same class the
        // test later starts.
        PasscodeReceiver receiver = PasscodeReceiver.create(context, accounts, Activity.class);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        // A new process starts locked: the passcode screen comes first.
        receiver.setActive(screen, true);
        // The unlock screen is recognised by its purpose extra.
        Intent shown = shadowOf(screen).getNextStartedActivity();
        assertEquals(PasscodePurpose.UNLOCK.getValue(), shown.getIntExtra("EXTRA_PURPOSE", -1));

        // Once unlocked, becoming active again starts no screen.
        receiver.unlock();
        receiver.setActive(screen, true);
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Moving to another screen of the app does not lock.
        receiver.onIntentStarted(new Intent(context, Activity.class));
        // onIntentStarted for one of the app's screens marks the next resume as a move within the
        // app, so updateLock leaves it unlocked.
        receiver.updateLock(screen);
        assertFalse(receiver.isLocked());

        // The bypass is used up by that resume: leaving the app now locks it.
        receiver.setActive(screen, true);
        receiver.updateLock(screen);
        assertTrue(receiver.isLocked());
    }
}
