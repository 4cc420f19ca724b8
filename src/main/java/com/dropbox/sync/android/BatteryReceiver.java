/*
 * Keeps an Android broadcast registration whose set of battery and power actions follows the
 * current BatteryStatus. Each intent it receives is handed to the BatteryMonitor singleton. The
 * constructor adds a callback listener to that monitor, and release removes it. An empty
 * registeredActions means the receiver is not registered, which is what isActive reports. Calls
 * must come in the order start, stop, release on the main thread; start requires the receiver to
 * be inactive, and stop and release check the state they expect.
 */
package com.dropbox.sync.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashSet;

/**
 * Listens for battery events and forwards them to BatteryMonitor.
 */
public class BatteryReceiver extends BroadcastReceiver {
  private Context context;
  /**
   * Actions in the filter currently registered; an empty set means unregistered, since every
   * filter built here holds at least four actions.
   */
  private HashSet registeredActions = new HashSet<String>();
  private final BatteryListener batteryListener = new ReceiverStateCallback(this);
  private final boolean monitorBatteryChanged;

  public BatteryReceiver(Context context, boolean monitorBatteryChanged) {
    this.context = context;
    this.monitorBatteryChanged = monitorBatteryChanged;
    BatteryMonitor.getInstance().addListener(this.batteryListener);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Uses the stored context field, not the context passed in by the broadcast.
    BatteryMonitor.getInstance().updateFromIntent(this.context, intent);
  }

  private HashSet buildIntentActions(BatteryStatus status) {
    HashSet actions = new HashSet<String>();
    actions.add(Intent.ACTION_BATTERY_LOW);
    actions.add(Intent.ACTION_BATTERY_OKAY);
    actions.add(Intent.ACTION_POWER_CONNECTED);
    actions.add(Intent.ACTION_POWER_DISCONNECTED);

    // BATTERY_CHANGED is only watched when enabled and the battery is high, or medium and charging.
    boolean skipBatteryChangedIntent =
        !monitorBatteryChanged
            || (status.batteryLevel != DbxBatteryLevel.HIGH &&
                (status.batteryLevel != DbxBatteryLevel.MEDIUM ||
                  status.chargingState != DbxChargingState.CHARGING));
    // Example: with monitoring on, MEDIUM and not charging gives skip = false || (true && (false
    // || true)) = true, so there are four actions; MEDIUM and charging gives false, so
    // BATTERY_CHANGED is added as a fifth.
    if (!skipBatteryChangedIntent) {
      actions.add(Intent.ACTION_BATTERY_CHANGED);
    }
    return actions;
  }

  /**
   * Re-registers only when the action set differs from the registered one. It unregisters first
   * only if something is registered, then registers with the new filter and records the new set.
   */
  final synchronized void updateReceiverFilter(BatteryStatus status) {
    HashSet actions = buildIntentActions(status);
    SyncAssert.assertTrue(!actions.isEmpty());
    if (!actions.equals(registeredActions)) {
      IntentFilter filter = new IntentFilter();
      for (String action : (HashSet<String>) actions) {
        filter.addAction(action);
      }
      if (!registeredActions.isEmpty()) {
        this.context.unregisterReceiver(this);
      }
      this.context.registerReceiver(this, filter);
      registeredActions = actions;
    }
  }

  /**
   * Registers using the monitor's current status before asking the monitor to refresh from this
   * context; the assertion requires that no filter is registered yet.
   */
  public void start() {
    SyncAssert.assertMainThread();
    SyncAssert.assertTrue(!isActive());
    BatteryMonitor monitor = BatteryMonitor.getInstance();
    updateReceiverFilter(monitor.getStatus());
    monitor.refreshStatus(this.context);
  }

  public synchronized void stop() {
    SyncAssert.assertMainThread();
    SyncAssert.assertTrue(isActive());
    // Clearing the set afterwards makes isActive false, so the next filter update registers again
    // without first trying to unregister.
    this.context.unregisterReceiver(this);
    registeredActions.clear();
  }

  public synchronized void release() {
    SyncAssert.assertMainThread();
    SyncAssert.assertTrue(!isActive());
    BatteryMonitor.getInstance().removeListener(batteryListener);
    // Nulls the context, so this receiver cannot be started again after release.
    this.context = null;
  }

  public synchronized boolean isActive() {
    return !registeredActions.isEmpty();
  }
}
