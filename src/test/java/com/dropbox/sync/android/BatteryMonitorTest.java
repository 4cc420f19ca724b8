/*
 * Feeds battery-changed intents to the BatteryMonitor singleton. It checks how status and level
 * map to a charging state and a level band, and that a registered listener runs only when the
 * state or the band changes: 70, then 95, then 69, then 3 gives one, one, two and three calls. It
 * also checks the low-battery broadcast, which comes with no extras of its own.
 */
package com.dropbox.sync.android;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The battery state the core is told (camera uploads wait for charging/high battery). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BatteryMonitorTest {
    /**
     * JUnit makes a new test instance per method, so this getInstance runs after the previous
     * test's reset.
     */
    private final BatteryMonitor monitor = BatteryMonitor.getInstance();
    /**
     * Counts the listener calls.
     */
    private int notified;

    /** The monitor is a process-wide singleton: later tests in this sandbox start from unknown. */
    @After
    public void forgetTheBatteryState() throws Exception {
        // Clears the private static "instance" field by name through reflection. Renaming that
        // field makes this fail.
        java.lang.reflect.Field instance = BatteryMonitor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * A scale of 100 makes the level a percentage.
     */
    private BatteryStatus report(int status, int level) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100);
        return monitor.updateFromIntent(RuntimeEnvironment.getApplication(), intent);
    }

    @Test
    public void levelsFallIntoBandsAndListenersHearOnlyChanges() {
        BatteryListener listener = () -> notified++;
        monitor.addListener(listener);
        try {
            // FULL counts as charging. Since 70 is HIGH and 69 is MEDIUM, the band boundary sits
            // between them at scale 100.
            BatteryStatus high = report(BatteryManager.BATTERY_STATUS_FULL, 70);
            assertEquals(DbxChargingState.CHARGING, high.chargingState);
            assertEquals(DbxBatteryLevel.HIGH, high.batteryLevel);
            assertEquals(1, notified);

            // Same state and band, so no new notification.
            assertEquals(DbxBatteryLevel.HIGH, report(BatteryManager.BATTERY_STATUS_FULL, 95).batteryLevel);
            assertEquals(1, notified);

            BatteryStatus medium = report(BatteryManager.BATTERY_STATUS_DISCHARGING, 69);
            assertEquals(DbxChargingState.UNPLUGGED, medium.chargingState);
            assertEquals(DbxBatteryLevel.MEDIUM, medium.batteryLevel);

            // Both the drop to 69 while discharging and the drop to 3 changed the band, which
            // brings the count to three.
            assertEquals(DbxBatteryLevel.LOW, report(BatteryManager.BATTERY_STATUS_DISCHARGING, 3).batteryLevel);
            assertEquals(3, notified);

            Intent low = new Intent(Intent.ACTION_BATTERY_LOW);
            // The sticky battery-changed intent reports charging at 50. After the low broadcast,
            // the state is CHARGING but the band is LOW, not the band 50 alone would give.
            RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 50)
                    .putExtra(BatteryManager.EXTRA_SCALE, 100));
            BatteryStatus afterLowBroadcast = monitor.updateFromIntent(RuntimeEnvironment.getApplication(), low);
            assertEquals(DbxChargingState.CHARGING, afterLowBroadcast.chargingState);
            assertEquals(DbxBatteryLevel.LOW, afterLowBroadcast.batteryLevel);
        } finally {
            // Unregisters even when an assertion fails.
            monitor.removeListener(listener);
        }
    }
}
