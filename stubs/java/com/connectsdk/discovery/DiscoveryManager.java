package com.connectsdk.discovery;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Connect SDK's device discovery manager (not served by any registry), with the calls
 * the app makes. It searches no network, so its listeners hear of no device.
 */
public class DiscoveryManager {
    private static DiscoveryManager instance;

    private final Context context;
    private final List<DiscoveryManagerListener> listeners = new ArrayList<DiscoveryManagerListener>();
    private boolean started;

    private DiscoveryManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        instance = new DiscoveryManager(context);
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call DiscoveryManager.init(Context) first");
        }
        return instance;
    }

    /** Stops the manager and lets its listeners go; the instance stays for the screens still started. */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.stop();
            instance.listeners.clear();
        }
    }

    public void addListener(DiscoveryManagerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
