package com.dropbox.sync.android;

import android.net.wifi.WifiManager;

/**
 * Keeps the Wi-Fi radio up while camera uploads run; not reference counted, so one release
 * undoes any number of acquires.
 */
class WifiWakeLock {
    private final WifiManager.WifiLock lock;

    private WifiWakeLock(WifiManager.WifiLock lock) {
        this.lock = lock;
    }

    static WifiWakeLock create(WifiManager wifiManager) {
        WifiManager.WifiLock lock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, WifiWakeLock.class.getName());
        lock.setReferenceCounted(false);
        return new WifiWakeLock(lock);
    }

    void acquire() {
        lock.acquire();
    }

    void release() {
        if (lock.isHeld()) {
            lock.release();
        }
    }
}
