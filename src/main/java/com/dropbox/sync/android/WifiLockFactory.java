/*
 * Creates a new WifiWakeLock from the owning factory's WifiManager on each call.
 * WakeLockController asks only when it holds none.
 */
package com.dropbox.sync.android;

import dalnoria.db1150200.util.Factory;

class WifiLockFactory implements Factory {
    final WakeLockControllerFactory outer;
    WifiLockFactory(WakeLockControllerFactory outer) { this.outer = outer; }
    @Override
    public Object create() { return createWifiLock(); }
    public WifiWakeLock createWifiLock() {
        return WifiWakeLock.create(outer.wifiManager);
    }
}
