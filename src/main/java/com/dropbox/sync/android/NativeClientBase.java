/*
 * Manages the life of one native client handle for subclasses that supply the native hooks. The
 * constructor prepares the cache directory and has the subclass create the handle. It then runs
 * onInitialize and startThreads; if either throws, it undoes the setup with a non-blocking
 * deinitialize and rethrows. deinitialize runs once, clearing Java state under the monitor and
 * tearing down the native side outside it. finalize frees the handle only after that and otherwise
 * logs an error.
 */
package com.dropbox.sync.android;

import com.dropbox.sync.android.annotations.JniAccess;

import java.io.File;

/**
 * Common base for clients backed by a native handle.
 */
abstract class NativeClientBase {

    private static final String logTag = NativeClientBase.class.getName();

    private final BaseConfig config;

    private boolean initialized = false;
    private final NativeApp app;

    protected final CoreLogger logger = new CoreLogger();
    protected final long nativeHandle;

    @JniAccess
    public static class BaseConfig {
        @JniAccess
        public final String cacheRoot;

        public BaseConfig(File cacheRoot) {
            this.cacheRoot = cacheRoot.getAbsolutePath();
        }
    }

    NativeClientBase(NativeApp app, BaseConfig config) {
        this.config = config;
        this.app = app;
        // initNative is called from this constructor, so it runs before any subclass field
        // initializers.
        this.nativeHandle = createHandle(app, this.config);
        this.initialized = true;

        try {
            onInitialize();
            startThreads();
        } catch (Throwable e) {
            // initialized is already true, so this rollback passes the guard; the caught throwable
            // is then rethrown unchanged.
            deinitialize(false);
            throw e;
        }
    }

    private long createHandle(NativeApp app, BaseConfig config) {
        FileUtils.createCacheDir(new File(config.cacheRoot));
        logger.traceMessage(logTag, "Prepared cache dir '" + config.cacheRoot + "'.");

        long handle = initNative(app, config);
        assert handle != 0 : "Invalid native client handle.";

        return handle;
    }

    protected void onInitialize() {

    }

    public void deinitialize(boolean block) {
        synchronized (this) {
            if (!initialized) {
                return;
            }
            initialized = false;
            clearState(block);
        }
        // Runs outside the monitor, so a blocking teardown does not hold the lock.
        deinitNative(nativeHandle, block);
    }

    @Override
    protected void finalize() {
        if (initialized) {
            logger.logError(logTag, "NativeClient finalized without being deinitialized.");
        } else {
            freeNative(nativeHandle);
        }
    }

    public synchronized boolean isInitialized() {
        return this.initialized;
    }

    protected BaseConfig getConfig() {
        return this.config;
    }

    protected abstract long initNative(NativeApp app, BaseConfig config);

    protected abstract void freeNative(long handle);

    protected abstract void deinitNative(long handle, boolean force);

    protected abstract void clearState(boolean clearCallbacks);

    protected abstract void startThreads();
}
