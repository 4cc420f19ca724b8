/*
 * Tracks whether the device is charging and whether its charge is low, medium or high, through one
 * process-wide instance. Callers pass in either a battery-changed intent or some other intent; for
 * the other intent, the sticky battery-changed broadcast is read instead. handleBatteryIntent
 * works out a charging flag and the charged fraction. updateStatus then maps these to states under
 * the object lock and swaps in a new BatteryStatus, and registered listeners are called only when
 * either state changed. The status starts as UNKNOWN/UNKNOWN and stays that way until a readable
 * intent arrives.
 */
package com.dropbox.sync.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.BatteryManager;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>
 * Monitors the device's battery charging state and charge level, read from
 * android.intent.action.BATTERY_CHANGED intents.
 * </p>
 *
 */
class BatteryMonitor {

    /**
     * Class-level lock that guards only the lazy creation of instance; it is separate from the
     * instance monitor used by the synchronized methods.
     */
    private static final Object LOCK = new Object();

    private static BatteryMonitor instance;

    /**
     * Creates the monitor on the first call; every later call returns that same object.
     */
    public static BatteryMonitor getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new BatteryMonitor();
            }
            return instance;
        }
    }

    /**
     * Replaced as a whole and never changed in place, so a reader of getStatus always gets a
     * matching pair of states. It is reassigned only in updateStatus, under this object's lock.
     */
    private BatteryStatus status = new BatteryStatus(this, DbxChargingState.UNKNOWN, DbxBatteryLevel.UNKNOWN);
    /**
     * Copy-on-write lets notifyListeners iterate without a lock while other threads add or remove
     * listeners; each iteration sees a snapshot.
     */
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    /**
     * -1 marks that the system low-battery level has not been read yet; getLowBatteryThreshold
     * fills it in on first use.
     */
    private AtomicInteger cachedLowThreshold = new AtomicInteger(-1);

    private BatteryMonitor() {
    }

    public void addListener(BatteryListener listener) { listeners.add(listener); }

    /**
     * Removing a listener that is not registered fails the assertion.
     */
    public void removeListener(BatteryListener listener) { SyncAssert.assertTrue(listeners.remove(listener)); }

    /**
     * Runs without this object's lock, so listeners can call back into the monitor while they run.
     */
    private void notifyListeners() {

        // updateStatus only ever assigns CHARGING/UNPLUGGED and LOW/MEDIUM/HIGH, so once a change
        // has been reported neither field can be UNKNOWN.
        SyncAssert.assertTrue(status.chargingState != DbxChargingState.UNKNOWN);
        SyncAssert.assertTrue(status.batteryLevel != DbxBatteryLevel.UNKNOWN);

        Iterator itr = listeners.iterator();
        while (itr.hasNext()){
            ((BatteryListener)itr.next()).onBatteryChanged();
        }
    }

    public synchronized boolean isStatusKnown() {
        return status.chargingState != DbxChargingState.UNKNOWN && status.batteryLevel != DbxBatteryLevel.UNKNOWN;
    }

    public synchronized BatteryStatus getStatus() {
        return status;
    }

    BatteryStatus refreshStatus(Context context) {
        refreshFromSticky(context, false);
        return getStatus();
    }

    /**
     * An ACTION_BATTERY_LOW intent, or any action other than BATTERY_CHANGED, goes to the
     * sticky-broadcast path. The low flag is carried along there and forces LOW whatever the
     * fraction.
     */
    BatteryStatus updateFromIntent(Context context, Intent intent) {
        SyncAssert.assertTrue(intent != null);
        boolean batteryLow =  Intent.ACTION_BATTERY_LOW.equals(intent.getAction());
        if(intent != null &&
           Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            handleBatteryIntent(context, batteryLow, intent);
        }
        else {
            refreshFromSticky(context, batteryLow);
        }
        return getStatus();
    }

    /**
     * Passing a null receiver to registerReceiver returns the current sticky BATTERY_CHANGED
     * intent without registering anything. The lock covers only this read; handleBatteryIntent
     * runs outside it because updateStatus locks on its own.
     */
    private void refreshFromSticky(Context context, boolean isBatteryLow) {
        Intent intent;
        synchronized (this) {
            intent = readBatteryIntent(context);
            // With no sticky broadcast the status is left as it is, and the assertion expects it
            // still to be UNKNOWN/UNKNOWN.
            if(intent == null){
                // If we can't read the state we'll just have to leave it as "unknown".
                BatteryStatus status = getStatus();
                SyncAssert.assertTrue(status.chargingState == DbxChargingState.UNKNOWN &&
                                          status.batteryLevel == DbxBatteryLevel.UNKNOWN);
                return;
            }
        }

        handleBatteryIntent(context, isBatteryLow, intent);
    }

    private void handleBatteryIntent(Context context,
                                     boolean isBatteryLow,
                                     Intent intent) {
        SyncAssert.assertTrue(intent != null);
        SyncAssert.assertTrue(Intent.ACTION_BATTERY_CHANGED
                                      .equals(intent.getAction()));

        boolean isCharging = false;
        // FULL counts as charging, alongside CHARGING. A missing extra gives -1, which is read as
        // unplugged.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        if(status == BatteryManager.BATTERY_STATUS_CHARGING ||
           status == BatteryManager.BATTERY_STATUS_FULL) {
            isCharging = true;
        }

        // The cast to float comes before the division so it is not integer division. For example,
        // level 45 and scale 100 give 0.45.
        float fractionCharged = (float) intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) /
                                intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        boolean statusChanged = updateStatus(isCharging, isBatteryLow, fractionCharged);
        if(statusChanged) {
            notifyListeners();
        }
    }

    /**
     * Reads the platform integer config_lowBatteryWarningLevel once and converts the percentage to
     * a fraction. For example, 15 becomes 0.15.
     */
    private float getLowBatteryThreshold() {
        if(cachedLowThreshold.get() < 0) {
            Resources system = Resources.getSystem();
            int identifier =
                    system.getIdentifier("config_lowBatteryWarningLevel", "integer", "android");
            int integer = system.getInteger(identifier);
            cachedLowThreshold.set(integer);
        }
        return (float)cachedLowThreshold.get() / 100;
    }

    private synchronized boolean updateStatus(boolean isCharging,
                                              boolean isBatteryLow,
                                              float fractionCharged) {
        DbxChargingState newChargingState = isCharging ? DbxChargingState.CHARGING : DbxChargingState.UNPLUGGED;

        DbxBatteryLevel newBatteryLevel;
        // Taking a threshold of 0.15: a fraction of 0.15 or below, or the low flag, gives LOW;
        // 0.70 or above gives HIGH; 0.5 gives MEDIUM.
        if(isBatteryLow || fractionCharged <= getLowBatteryThreshold()) {
            newBatteryLevel = DbxBatteryLevel.LOW;
        }
        else if(fractionCharged >= 0.7f){
            newBatteryLevel = DbxBatteryLevel.HIGH;
        }
        else {
            newBatteryLevel = DbxBatteryLevel.MEDIUM;
        }

        // Returns true only when a state actually differs, so repeated identical broadcasts notify
        // no one.
        if(newChargingState != status.chargingState ||
           newBatteryLevel != status.batteryLevel) {
            status =  new BatteryStatus(this, newChargingState, newBatteryLevel);
            return true;
        }

        return false;
    }

    private static Intent readBatteryIntent(Context context) {
        return context.registerReceiver(null,
                                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

}
