/*
 * Starts a BatteryReceiver on the application and pushes battery states straight into the
 * BatteryMonitor singleton. It then reads the receivers registered with the shadow application to
 * see whether the receiver is subscribed to battery-changed broadcasts. Monitor updates change
 * that subscription, so the singleton is cleared after the test.
 */
package com.dropbox.sync.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

/** The battery receiver listens to every level change only while the battery is high enough. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatteryReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void forgetTheBatteryState() throws Exception {
        java.lang.reflect.Field instance = BatteryMonitor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Scans every registered receiver for this instance; if it is not registered, the result is
     * false.
     */
    private boolean listensToLevelChanges(BatteryReceiver receiver) {
        boolean listens = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() == receiver) {
                listens = wrapper.getIntentFilter().hasAction(Intent.ACTION_BATTERY_CHANGED);
            }
        }
        return listens;
    }

    private void battery(int status, int level) {
        BatteryMonitor.getInstance().updateFromIntent(app, new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @Test
    public void levelChangesAreWatchedOnlyWhenHighOrChargingAtMedium() {
        BatteryReceiver receiver = new BatteryReceiver(app, true);
        receiver.start();
        // Right after start, with no battery state reported yet, it is not subscribed.
        assertFalse(listensToLevelChanges(receiver));

        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 90);
        // Discharging at 90 is high enough to subscribe.
        assertTrue(listensToLevelChanges(receiver));

        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 50);
        // Discharging at 50 drops the subscription.
        assertFalse(listensToLevelChanges(receiver));

        battery(BatteryManager.BATTERY_STATUS_CHARGING, 50);
        // At the same level of 50, charging brings the subscription back.
        assertTrue(listensToLevelChanges(receiver));
    }
}
