/*
 * Holds a partial CPU wake lock and a Wi-Fi lock only while camera upload is initializing, backing
 * up or force-uploading and a network is connected. start registers a connectivity/user-present
 * broadcast receiver and a camera upload state listener, and both call updateState. updateState
 * reads the upload status and the active network, then updateLocks acquires or releases locks to
 * match: both on Wi-Fi, only the CPU lock on another network, otherwise neither. A failure while
 * reading state sets failed, which releases the locks and stops later updates. stop sets stopped,
 * releases the locks and unregisters both observers.
 */
package com.dropbox.sync.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

import dalnoria.db1150200.util.Factory;

/**
 * Manages the state of the CPU and WIFI wake locks as well as
 * observers for camera upload state and connectivity changes.
 */
class WakeLockController {

    private static final String TAG = WakeLockController.class.getName();

    // Call stop() to free the resources held by this controller
    protected WakeLockController(Context context,
                                 DbxCollectionsManager collectionsManager,
                                 CoreLogger logger,
                                 Factory wifiLockFactory) {
        this.logger = logger;
        SyncAssert.assertTrue(collectionsManager != null);
        SyncAssert.assertTrue(wifiLockFactory != null);
        // The context is kept and a receiver stays registered on it until stop, so only the
        // application context is accepted.
        SyncAssert.assertTrue(context == context.getApplicationContext());
        this.context = context;
        this.collectionsManager = collectionsManager;
        this.wifiLockFactory = wifiLockFactory;
    }

    /**
     * Start monitoring connectivity and camera upload state changes and acquiring WiFi and CPU locks in response.
     */
    public synchronized void start() {
        // Precondition: no earlier failure and no lock held yet.
        SyncAssert.assertTrue(!failed);
        SyncAssert.assertTrue(wifiLock == null);
        SyncAssert.assertTrue(cpuWakeLock == null);

        IntentFilter broadcastFilter = new IntentFilter();
        broadcastFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        broadcastFilter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(connectivityReceiver, broadcastFilter);

        // Auth and shutdown errors only mark the controller failed, so updateState does nothing
        // afterwards. Any other DbxException also marks it failed and is rethrown unchecked, with
        // the receiver already registered.
        try {
            collectionsManager.getCore().getCamupStateManager().registerStateListener(this.stateListener);
        } catch (AuthException e) {
            failed = true;
        } catch (ShutdownException e) {
            failed = true;
        } catch (DbxException e) {
            failed = true;
            throw new RuntimeException(e);
        }
        SyncAssert.assertTrue(wifiLock == null);
        SyncAssert.assertTrue(cpuWakeLock == null);
        // Takes a first reading so the locks match the current state without waiting for a
        // broadcast or a state change.
        updateState();
    }

    /**
     * Stop any activity and release the resources held by this object.
     */
    public synchronized void stop() {
        // Setting stopped first makes every later receiver or listener callback return without
        // touching the locks.
        stopped = true;
        releaseLocks();
        context.unregisterReceiver(connectivityReceiver);
        try {
            collectionsManager.getCore().getCamupStateManager().unregisterStateListener(this.stateListener);
        } catch (AuthException e) {
            failed = true;
        } catch (ShutdownException e) {
            failed = true;
        } catch (DbxException e) {
            failed = true;
            throw new RuntimeException(e);
        }
    }

    /**
     * updateLocks runs in the finally block, so any failure here, which sets failed, still ends
     * with both locks released.
     */
    final synchronized void updateState() {
        if (failed || stopped) {
            return;
        }
        try {
            try {
                uploadStatus = collectionsManager.getCore().getCamupStateManager().getCameraUploadState().getStatus();
            } catch (AuthException e) {
                failed = true;
            } catch (ShutdownException e) {
                failed = true;
            } catch (DbxException e) {
                throw new RuntimeException(e);
            }
            ConnectivityManager network = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = network.getActiveNetworkInfo();
            // No active network (null info) counts as disconnected and not on Wi-Fi.
            networkConnected = info != null && info.isConnected();
            onWifi = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (RuntimeException e) {
            failed = true;
            throw e;
        } finally {
            updateLocks();
        }
    }

    private synchronized void updateLocks() {
        // Example: BACKING_UP on Wi-Fi acquires both locks. BACKING_UP on a mobile connection
        // drops the Wi-Fi lock and keeps only the CPU lock. Any other status releases both.
        boolean backedUp = uploadStatus == DbxCameraUploadStatus.INITIALIZING
                || uploadStatus == DbxCameraUploadStatus.BACKING_UP
                || uploadStatus == DbxCameraUploadStatus.FORCED_UPLOADING_DUE_TO_PENDING_OP;
        if (!failed && backedUp && networkConnected) {
            // we have a connection.  Are we on wifi?
            if (onWifi) {
                acquireLocks();
            } else {
                releaseWifiLock();
                acquireCpuWakeLock();
            }
        } else {
            releaseLocks();
        }
    }

    private synchronized void releaseLocks() {
        releaseWifiLock();
        releaseCpuWakeLock();
    }

    private synchronized void releaseCpuWakeLock() {
        if (cpuWakeLock != null) {
            // Clearing the field before releasing means the next acquire creates a fresh lock
            // instead of reusing this one.
            PowerManager.WakeLock lock = cpuWakeLock;
            cpuWakeLock = null;
            logger.traceMessage(TAG, "releasing CPU wake lock");
            lock.release();
        }
    }

    private synchronized void releaseWifiLock() {
        if (wifiLock != null) {
            WifiWakeLock lock = wifiLock;
            wifiLock = null;
            logger.traceMessage(TAG, "releasing Wifi wake lock");
            lock.release();
        }
    }

    private synchronized void acquireLocks() {
        acquireCpuWakeLock();
        acquireWifiLock();
    }

    private synchronized void acquireCpuWakeLock() {
        // Acquiring does nothing while a lock is held, so repeated updates never stack
        // acquisitions of one lock.
        if (cpuWakeLock == null) {
            PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock lock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "CameraUploadWakeLocks:cpu");
            logger.traceMessage(TAG, "acquiring CPU wake lock");
            lock.acquire();
            cpuWakeLock = lock;
        }
    }

    private synchronized void acquireWifiLock() {
        if (wifiLock == null) {
            WifiWakeLock lock = (WifiWakeLock) wifiLockFactory.create();
            logger.traceMessage(TAG, "acquiring Wifi wake lock");
            lock.acquire();
            wifiLock = lock;
        }
    }

    // when the state or connectivity changes, we need update our wake locks
    // access to this set of variables is guarded by this object's monitor
    private DbxCameraUploadStatus uploadStatus = DbxCameraUploadStatus.INITIALIZING;
    private boolean networkConnected = false;
    private boolean onWifi = false;
    private PowerManager.WakeLock cpuWakeLock = null;
    private WifiWakeLock wifiLock = null;
    /**
     * Once set it is never cleared: updateState returns at once and start's assertion rejects a
     * restart.
     */
    private boolean failed = false;
    /**
     * Set by stop and never cleared, so a stopped controller ignores all further callbacks.
     */
    private boolean stopped = false;

    private final Context context;
    private final DbxCollectionsManager collectionsManager;
    private final CoreLogger logger;
    private final Factory wifiLockFactory;

    private CameraUploadStateListener stateListener = new ControllerStateListener(this);
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
}
