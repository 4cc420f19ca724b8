/*
 * Loads the native library once per process and exposes native helpers through a singleton: base
 * and log directory setup, path refs handled as long handles, and the bridge native code uses to
 * report crashes and throw Java exceptions. The static initializer loads the library and then runs
 * nativeClassInit, so any use of the class waits for both. Error codes from native code go through
 * buildException, which both throwFrom and the cause builder use.
 */
package com.dropbox.sync.android;

import android.app.ApplicationErrorReport;
import android.os.IBinder;
import android.util.Log;

import com.dropbox.sync.android.annotations.JniAccess;

import java.io.File;

// Holds native helpers that are not tied to a particular core instance,
// such as path refs.
class NativeLib {
    static final private String TAG = NativeLib.class.getName();

    private NativeLib() { }

    /**
     * LOCK guards libraryLoaded, so concurrent first callers run one at a time and only one of
     * them attempts the load.
     */
    private static final Object LOCK = new Object();
    private static boolean libraryLoaded = false;

    // Loads the native library at most once.
    public static void loadLibraryOnce() {
        synchronized (LOCK) {
            // Once libraryLoaded is true, later calls return without touching the loader.
            if (!libraryLoaded) {

                // When beginLoad returns false, no load is attempted here; the library is only
                // checked through nativeLibIsLoaded before being marked loaded.
                if (LibraryLoadGuard.beginLoad()) {
                    try {
                        System.loadLibrary("DropboxSyncInternal");
                    }
                    catch (UnsatisfiedLinkError e) {
                        // Tolerate the error if the library turns out to be loaded already.
                        try {
                            // nativeLibIsLoaded is itself native, so if the library really is
                            // missing this call throws UnsatisfiedLinkError instead of returning.
                            SyncAssert.assertTrue(nativeLibIsLoaded());
                        }
                        catch (UnsatisfiedLinkError e2) {
                          // Rethrows the first error rather than e2, so the reported failure is
                          // the one from System.loadLibrary.
                          throw e;
                        }
                    }

                    libraryLoaded = true;
                }
                else {
                    SyncAssert.assertTrue(nativeLibIsLoaded());
                    libraryLoaded = true;
                }
            }
        }
    }

    private native static void nativeClassInit();
    private static native boolean nativeLibIsLoaded();

    static {
        // Order matters: nativeClassInit is a native method and can only be linked after
        // loadLibraryOnce has loaded the library.
        loadLibraryOnce();
        nativeClassInit();
    }

    /**
     * Initialized after the static block in textual order, so getInstance never hands out an
     * instance before the library is loaded.
     */
    private static final NativeLib INSTANCE = new NativeLib();
    public static NativeLib getInstance() {
        return INSTANCE;
    }

    private native void nativeSetup(String baseDir);

    // Sets the log directory on the native side.
    public native void setLogDir(String logDir) throws DbxException;

    private File baseDir = null;
    public void setBaseDir(File baseDir) throws DbxException {
        // nativeSetup runs before baseDir is stored, so if it throws the field keeps its previous
        // value; a null argument fails at toString before reaching native code.
        nativeSetup(baseDir.toString());
        synchronized (this) {
          this.baseDir = baseDir;
        }
    }

    // Create a path ref from a path string.
    private native long nativeCreatePath(String path);
    /**
     * Path refs are opaque long handles; these wrappers pass them to native code unchanged and add
     * no checks.
     */
    public long createPath(String path) {
        return nativeCreatePath(path);
    }

    private native long nativeIncrementPathRef(long pathRef);
    public void incrementPathRef(long pathRef) {
        nativeIncrementPathRef(pathRef);
    }

    private native void nativeReleasePathRef(long pathRef);
    public void releasePathRef(long pathRef) {
        nativeReleasePathRef(pathRef);
    }

    private native String nativeGetOriginalPath(long pathRef);
    public String getOriginalPath(long pathRef) {
        return nativeGetOriginalPath(pathRef);
    }

    private native String nativeGetCanonicalPath(long pathRef);
    public String getCanonicalPath(long pathRef) {
        return nativeGetCanonicalPath(pathRef);
    }

    private native String nativeGetHashedPath(long pathRef);
    public String getHashedPath(long pathRef) {
        return nativeGetHashedPath(pathRef);
    }

    // Called from native code to report an unexpected native exception
    // as an application crash.
    @JniAccess
    static void reportCrash() {
        // Every failure in this block, including hidden classes or methods that reflection can't
        // find, is caught and only logged, so a report that can't be delivered never throws back
        // into native code.
        try {
            InternalException throwable = new InternalException("Terminating due to exception in native code");
            ApplicationErrorReport.CrashInfo crashInfo = new ApplicationErrorReport.CrashInfo(throwable);

            java.lang.Class<?> clazz = java.lang.Class.forName("com.android.internal.os.RuntimeInit");
            java.lang.reflect.Method getApplicationMethod = clazz.getMethod("getApplicationObject");
            Object application = getApplicationMethod.invoke(clazz);

            clazz = java.lang.Class.forName("android.app.ActivityManagerNative");
            java.lang.reflect.Method getDefaultMethod = clazz.getMethod("getDefault");
            Object activityManager = getDefaultMethod.invoke(clazz);
            // getMethod finds only a public method with exactly the IBinder and CrashInfo
            // parameter types, looked up on the runtime class of the activity manager object.
            java.lang.reflect.Method handleAppCrashMethod = activityManager.getClass().getMethod("handleApplicationCrash", IBinder.class, crashInfo.getClass());
            handleAppCrashMethod.invoke(activityManager, application, crashInfo);
        }
        catch (Throwable x) {
            Log.e(TAG, "Exception trying to report crash", x);
        }
    }

    // Called from native code to build the exception for an error code,
    // with an optional native cause, and throw it.
    @JniAccess
    private static void throwFrom(String typename,
                                  int errorCode,
                                  String originalPath,
                                  String canonicalPath,
                                  NativeLib$NativeCauseExceptionBuilder causeBuilder) {
        // The native cause, if any, is built first so it can be attached as the cause of the outer
        // exception.
        Throwable cause = causeBuilder == null ? null : causeBuilder.build();
        Rethrowable exc = buildException(typename,
                                         errorCode,
                                         originalPath,
                                         canonicalPath,
                                         cause);
        // buildException only creates the exception; nothing is thrown until rethrow.
        exc.rethrow();
    }

    static Rethrowable buildException(String typename,
                                      int codeInt,
                                      String originalPath,
                                      String canonicalPath,
                                      Throwable cause)
    {
        // The int code is mapped to an ErrorCode first; the cause builder calls this with a null
        // typename and its message in the originalPath slot.
        ErrorCode errorCode = ErrorCode.fromCode(codeInt);
        return ErrorCode.createException(errorCode, typename, originalPath,
                                          canonicalPath, cause);
    }
}
