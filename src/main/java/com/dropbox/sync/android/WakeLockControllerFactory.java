/*
 * Looks up the WifiManager once from the given context. One WifiLockFactory built on it is shared
 * by every controller this factory creates.
 */
package com.dropbox.sync.android;

import android.content.Context;
import android.net.wifi.WifiManager;

import dalnoria.db1150200.util.Factory;

public class WakeLockControllerFactory {
    public WakeLockControllerFactory(Context context) {
        wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
        wifiLockFactory = new WifiLockFactory(this);
    }

    public WakeLockController createController(Context context,
                                               DbxCollectionsManager collectionsManager,
                                               CoreLogger logger) {

        return new WakeLockController(context, collectionsManager, logger, wifiLockFactory);
    }

    /**
     * Read by WifiLockFactory whenever it builds a lock.
     */
    final WifiManager wifiManager;
    private final Factory wifiLockFactory;
}
