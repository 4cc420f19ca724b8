/*
 * Owns a native datastore manager handle, created either from an app and an OAuth2 token or,
 * locally, from an environment handle and a datastore id. Native code calls statusCallback and
 * listCallback, which forward to the weakly held DatastoreHandle owner and only report failures,
 * and addDbInfo, which fills a caller's map with DatastoreInfo entries. The initialized flag
 * records whether shutDown has run: shutDown clears it under the object lock and then calls the
 * native shutdown, and finalize frees the handle only in that state, otherwise it just logs a
 * warning.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccess;

import java.lang.ref.WeakReference;
import java.util.Map;

class NativeDatastoreManager
{
    private static String tag = NativeDatastoreManager.class.getName();

    static {
        NativeLib.load();
        nativeClassInit();
    }


    /**
     * Weak so the manager does not keep its owner alive; both callbacks return silently once the
     * owner has been collected.
     */
    private final WeakReference ownerRef;
    private final NativeApp app;
    private final CoreLogger logger;

    private final long nativeHandle;

    private boolean initialized;

    // must invoke shutDown() to clean up DatastoreManager instance
    @Override
    protected void finalize() {
        if (initialized) {
            logger.warn(tag,"NativeDatastoreManager finalized without being deinitialized.");
        }
        else {
            nativeFree( nativeHandle );
        }
    }

    NativeDatastoreManager(NativeApp app, DatastoreHandle datastore, String oauth2Token)
    {
        // validate parameters
        if (app == null) {
            throw new NullPointerException("App must be non-null.");
        }
        this.app = app;

        if (datastore == null) {
            throw new NullPointerException("Owner must be non-null.");
        }
        this.ownerRef = new WeakReference(datastore);
        this.logger = new CoreLogger();

        // initialize native proxy
        nativeHandle = nativeInit(app.getHandle(), oauth2Token);
        // This check runs only when assertions are enabled; otherwise a zero handle is stored as
        // is and initialized still becomes true.
        assert nativeHandle != 0 : "Invalid native DatastoreManager handle.";

        this.initialized = true;
    }

    NativeDatastoreManager(NativeEnv env, DatastoreHandle datastore, String datastoreId)
    {
        // validate parameters
        if (env == null) {
            throw new NullPointerException("App must be non-null.");
        }
        this.app = null;    // don't have an app

        if (datastore == null) {
            throw new NullPointerException("Owner must be non-null.");
        }
        this.ownerRef = new WeakReference(datastore);
        this.logger = new CoreLogger();

        // initialize native proxy
        nativeHandle = nativeInitLocal(env.getNativeHandle(), datastoreId);
        assert nativeHandle != 0 : "Invalid native DatastoreManager handle.";

        this.initialized = true;
    }

    public void shutDown(boolean immediate) {
        // Only the flag check and update are locked, so among concurrent callers exactly one gets
        // past it and calls nativeShutDown, and that native call runs outside the lock.
        synchronized (this) {
            if (!initialized) {
                // make all operations idempotent
                return;
            }

            // Change state to prevent operations on the native handle after we
            // have invoked core shutdown.
            initialized = false;
        }

        // Do shutdown immediately on this thread.
        nativeShutDown(nativeHandle);
    }

    public void setListCallbackEnabled(boolean enabled) {
        nativeSetOrClearListCallback(nativeHandle, enabled);
    }

    SyncStatus getSyncStatus() {
        int status = nativeGetSyncStatus(nativeHandle);
        // Mask 0x11 tests two bits, and the foreground test comes first; for example, status 0x30
        // has bit 0x10 set and yields FOREGROUND, 0x20 alone yields BACKGROUND, and 0 yields IDLE.
        if ((status & 0x11) != 0) {
            return SyncStatus.FOREGROUND;
        }
        else if ((status & 0x20) != 0) {
            return SyncStatus.BACKGROUND;
        }
        else {
            return SyncStatus.IDLE;
        }
    }

    //
    // Methods invoked from JNI
    //

    @JniAccess
    private void statusCallback() {
        DatastoreHandle owner = (DatastoreHandle) ownerRef.get();
        if (owner == null) {
            return;
        }

        // invoke callback on owner
        try {
            owner.statusChanged(this);
        }
        // report but don't propagate
        catch (RuntimeException ex) {
            ErrorReporter.report(ex, logger, tag);
        }
        catch (Error ex) {
            ErrorReporter.report(ex, logger, tag);
        }
    }

    @JniAccess
    private void listCallback() {
        DatastoreHandle owner = (DatastoreHandle) ownerRef.get();
        if (owner == null) {
            return;
        }

        // invoke callback on owner
        try {
            owner.listChanged(this);
        }
        // report but don't propagate
        catch (RuntimeException ex) {
            ErrorReporter.report(ex, logger, tag);
        }
        catch (Error ex) {
            ErrorReporter.report(ex, logger, tag);
        }
    }

    @JniAccess
    private void addDbInfo(Map map, String dbId, String dbName, long mtime_secs, long desiredPermissionVal) {
        DatastoreInfo info;
        try {
            // The native permission value goes through the same thresholds as NativeDatastore, so
            // for example 1500 becomes VIEWER; entries are keyed by dbId, so a repeated id
            // replaces the earlier info.
            PermissionLevel perm = NativeDatastore.permissionFromValue(desiredPermissionVal);
            info = new DatastoreInfo(dbId, dbName, mtime_secs, perm);
            map.put(dbId, info);
        }
        // ensure reported and re-thrown
        catch (RuntimeException ex) {
            // Unlike the status and list callbacks, failures here are rethrown after reporting, so
            // the native caller sees them.
            ErrorReporter.report(ex, logger, tag);
            throw ex;
        }
        catch (Error ex) {
            ErrorReporter.report(ex, logger, tag);
            throw ex;
        }
    }

    //
    // Native methods.
    //

    private static native void nativeClassInit();
    private static native void nativeFree( long nativeHandle );
    private native long nativeInit( long nativeApp, String oauth2Token );
    private native long nativeInitLocal( long nativeApp, String datastoreId );
    private static native void nativeShutDown( long nativeHandle );
    private static native void nativeSetOrClearListCallback( long nativeHandle, boolean enabled );
    private static native int nativeGetSyncStatus( long nativeHandle );
}
