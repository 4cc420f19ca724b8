/*
 * Wraps a native logging context that writes and uploads log files on two background threads. The
 * static initializer loads the native library and registers NativeMethodsAndroid, so native code
 * can call back into Java before any instance exists. The constructor builds the native context
 * first and then starts both threads. Each thread reads the context field, so the context must be
 * set before they start. log2 hands messages to native code, which is keyed by the same context
 * handle.
 */
package com.dropbox.ledger.android;

import java.io.File;

public class Ledger {
    long context;

    private Thread writerThread;
    private Thread uploaderThread;

    private boolean running;

    // Initialize native methods!
    static {
        // Runs once per class load, before any constructor or static call, so the native methods
        // resolve.
        Ledger.loadNativeLibrary();
        Ledger.registerNativeMethods(new NativeMethodsAndroid());
    }

    public static void loadNativeLibrary() {
        try {
            System.loadLibrary("ledger");
        } catch (UnsatisfiedLinkError e) {
            // Fallback: each java.library.path entry is tried for libledger.so, and the first one
            // that loads returns. If none loads, the original error is rethrown.
            String libPaths = System.getProperty("java.library.path");
            for (String path : libPaths.split(File.pathSeparator)) {
                try {
                    System.load(path + File.separator + "libledger.so");
                    return;
                }
                catch (UnsatisfiedLinkError ex) {
                    // try the next path
                }
            }
            throw e;
        }
    }

    public static void registerNativeMethods(NativeMethods methods) {
        nativeSetNativeMethods(methods);
    }

    private native static void nativeSetNativeMethods(NativeMethods methods);

    public static LedgerBuilder newBuilder() {
        return new LedgerBuilder();
    }

    Ledger(
            String logfileDirectory,
            UploadUrlProvider urlProvider,
            String delimiter,
            long maxFileSize,
            long flushInterval) {

        running = true;
        context = nativeBuildContext(logfileDirectory, urlProvider, delimiter, maxFileSize, flushInterval);

        // A zero handle means native setup failed, so no threads are started.
        if (this.context == 0) {
            throw new RuntimeException("Error in initializing Ledger context");
        }

        uploaderThread = new UploaderThread(this, "LedgerUploader");
        writerThread = new WriterThread(this, "LedgerWriter");

        // The threads start last, after context holds a valid handle, because their run methods
        // pass ledger.context to native code.
        uploaderThread.start();
        writerThread.start();
    }

    public LedgerHandles newHandles() {
        // Pairs the context handle with a native callbacks handle in one value object.
        return new LedgerHandles(context, nativeGetCallbacks());
    }

    public void log2(String message) {
        if (this.context == 0) {
            throw new IllegalStateException("Cannot call log() on a shutdown ledger instance");
        }
        nativeLog(this.context, message);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (this.context != 0) {
                System.err.println(
                        "Failed to call shutDown(). Log files may not be persisted, memory is leaked");
            }
        } finally {
            super.finalize();
        }
    }

    private native long nativeBuildContext(String logfileDirectory,
                                           UploadUrlProvider urlProvider, String delimiter, long maxFileSize,
                                           long flushInterval);
    private native long nativeGetCallbacks();
    private native void nativeLog(long context, String message);

    final native void nativeUploaderThreadMain(long context);
    final native void nativeWriterThreadMain(long context);
}
