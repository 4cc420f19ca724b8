/*
 * Process-wide logger that writes error, warning and info messages to Android's Log. After init()
 * has built the global SyncEnvironment, it also sends them to native logging through nativeLog.
 * init() loads the native library and creates the environment under lock, and sets initialized
 * only on success, so messages logged before that reach only Android's Log. Separately,
 * reportError, reportWarning and reportFailure forward to the single SyncErrorListener set by
 * setListener, and do nothing while it is null.
 */
package com.dropbox.sync.android;

import android.content.Context;
import android.util.Log;

import app.sync.events.WarningType;
import com.dropbox.ledger.android.Ledger;

public class CoreLogger {
    static final String logTag = CoreLogger.class.getName();
    // held so that the global native environment stays referenced
    private static SyncEnvironment nativeEnv;

    /**
     * Volatile so that log() on any thread sees the value set by init() without taking lock.
     */
    private static volatile boolean initialized = false;
    private static final Object lock = new Object();

    private static final CoreLogger instance = new CoreLogger();

    /**
     * Read and written only in static synchronized methods, so all access happens under the class
     * monitor.
     */
    private static SyncErrorListener logListener = null;


    public static boolean init(Context appContext, ClientConfig config, Ledger ledger) {
        synchronized (lock) {
            // Checked under lock, so concurrent callers build the environment once; every later
            // call returns true without doing anything.
            if (!initialized) {
                NativeLib.loadLibraryOnce();
                try {
                    nativeEnv = new SyncEnvironment(appContext, config, ledger);
                } catch (DbxException e) {
                    // instance was set during class initialization, so it can be used here.
                    // initialized is still false at this point, so this error goes only to
                    // Android's Log.
                    instance.logErrorWithThrowable(logTag, "Failed to set up global NativeEnv.", e);
                    // Returns without setting initialized, so a later init() call loads and tries
                    // to build the environment again.
                    return false;
                }

                initialized = true;
                return true;
            }
        }
        return true;
    }

    public static CoreLogger getInstance() {
        return instance;
    }

    public static void trace(String logMessage) {
    }

    public void traceMessage(String tag, String logMessage) {
    }

    public void traceThrowable(String tag, String logMessage, Throwable t) {
    }

    public void logError(String tag, String logMessage) {
        Log.e(tag, logMessage);
        // Each public method passes its own native level: logError passes 3, logWarning 2 and
        // logInfo 1.
        log(Log.ERROR, 3, tag, logMessage);
    }

    public void logErrorWithThrowable(String tag, String logMessage, Throwable t) {
        Log.e(tag, logMessage, t);
        logWithThrowable(Log.ERROR, 3, tag, logMessage, t);
    }


    public void logInfo(String tag, String logMessage) {
        Log.i(tag, logMessage);

        log(Log.INFO, 1, tag, logMessage);
    }

    public void logWarning(String tag, String logMessage) {
        Log.w(tag, logMessage);
        log(Log.WARN, 2, tag, logMessage);
    }

    public void logWarningWithThrowable(String tag, String logMessage, Throwable t) {
        Log.w(tag, logMessage, t);
        logWithThrowable(Log.WARN, 2, tag, logMessage, t);
    }

    public void logDebug(String tag, String logMessage) {
    }

    /**
     * Logs e with its own message and throws it again, so the method never returns normally. Its
     * return type lets a caller write throw logAndRethrow(tag, e).
     */
    public RuntimeException logAndRethrow(String tag, RuntimeException e) {
        logErrorWithThrowable(tag, e.getMessage(), e);
        throw e;
    }

    /**
     * Logs e and returns the same object, so a caller can log and throw in one expression, for
     * example throw logger.logException(tag, ex).
     */
    public <T extends Exception> T logException(String tag, T e) {
        logErrorWithThrowable(tag, e.getMessage(), e);
        return e;
    }

    private void log(int level, int levelNative, String tag, String logMessage) {
        if (initialized) {
            nativeLog(levelNative, tag, logMessage);
        }
        // skipped if not initialized: native logging is only available after init()
    }

    private void logWithThrowable(int level, int levelNative, String tag, String logMessage, Throwable t) {
        if (initialized) {
            // nativeLog takes only a string, so the stack trace is added to the message after a
            // newline.
            nativeLog(levelNative, tag, logMessage + "\n" + Log.getStackTraceString(t));
        }
        // same as in log()
    }


    /**
     * Replaces any earlier listener. Passing null makes the three report methods do nothing.
     */
    public synchronized static void setListener(SyncErrorListener listener) {
        logListener = listener;
    }

    public static synchronized void reportError(String tag, String format, Exception e) {
        if (logListener != null) {
            logListener.logError(tag, format, e);
        }
    }

    public static synchronized void reportWarning(String tag, String format, Exception e) {
        if (logListener != null) {
            logListener.logWarning(tag, format, e);
        }
    }

    public static synchronized void reportFailure(WarningType warningType, Exception  e) {
        if (logListener != null) {
            logListener.onException(warningType, e);
        }
    }


    private static native void nativeLog(int level, String tag, String msg);
}
