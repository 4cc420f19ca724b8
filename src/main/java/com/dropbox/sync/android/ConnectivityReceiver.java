/*
 * Broadcast receiver that makes its WakeLockController recompute state and locks on each
 * broadcast, whatever the intent holds.
 */
package com.dropbox.sync.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver extends BroadcastReceiver {
    final WakeLockController outer;
    ConnectivityReceiver(WakeLockController outer) {
        this.outer = outer;
    }
    @Override
    public void onReceive(Context ctx, Intent intent) {
        outer.updateState();
    }
}
