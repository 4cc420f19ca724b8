package com.dropbox.crashes;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A thread-safe, application-wide crash handler.
 * This class installs both a Java uncaught exception handler and a native Breakpad handler.
 */
public final class Crashes implements Thread.UncaughtExceptionHandler {

    static {
        // Class initialization fails if the native library can't be loaded. Every native method
        // below needs it.
        System.loadLibrary("dropbox_breakpad_installer");
    }

    /**
     * Holds the single installed handler. The compareAndSet in install() makes a second install
     * fail.
     */
    private static final AtomicReference<Crashes> instance = new AtomicReference<Crashes>();

    // The app context.
    private final Context appContext;

    // Encoded query parameters. Included with and passed to Breakpad.
    private final String query;

    // Crash directory.
    private final File crashDir;

    // The prior Java exception handler. Captured at the time the handler was added.
    private final Thread.UncaughtExceptionHandler defaultHandler;

    // Crash report character set, UTF-8.
    private static final Charset utf8 = Charset.forName("UTF-8");

    /**
     * Install the crash handler for the entire process as the default Java exception handler
     * and a native crash (Breakpad) handler.
     * <p>
     * Crash reports are saved in the app's no-backup crash directory and uploaded in the
     * background by {@link CrashUploadService}, which is started by this method.
     * @param appContext The application context.
     * @param deviceId The device ID. It must not contain '/'.
     * @param appName The application name.  This is sent as the "app_name" URL query parameter.
     * @param appVersion The application version or null.  This is sent as the "app_version" URL
     * query parameter.
     * @param appChangeset The application-specific source code changeset (e.g., git commit id) or
     * null.  This is sent as the "app_changeset" URL query parameter.
     * @param devApp Whether this is an internal build.
     */
    public static void install(Context appContext,
                               String deviceId,
                               String appName,
                               String appVersion,
                               String appChangeset,
                               boolean devApp) {
        // The prior handler is captured here. Construction creates the crash directory and starts
        // the upload service even if the install below then throws.
        Crashes crashes =
                new Crashes(appContext, deviceId, appName, appVersion, appChangeset, devApp,
                        Thread.getDefaultUncaughtExceptionHandler());
        if (!instance.compareAndSet(null, crashes)) {
            throw new IllegalStateException("Crash handler has already been installed");
        }

        // Set only after this instance has won the compareAndSet.
        Thread.setDefaultUncaughtExceptionHandler(crashes);

        // Breakpad
        crashes.installBreakpad(crashes.crashDir.getPath(), crashes.query);
    }

    /**
     * Write a crash report for an exception that was caught and queue it for upload.
     *
     * @param throwable The exception to report.
     * @param source The crash category recorded with the report.
     */
    public static void report(Throwable throwable, CrashResult source) {
        // Throws IllegalStateException if install() has not run.
        Crashes myInstance = getInstance();
        File crashFile = myInstance.writeCrashFile(throwable, source);
        // Null means the write failed and was already logged.
        if (crashFile != null) {
            CrashUploadService.enqueueFile(myInstance.appContext, crashFile);
        }
    }

    /** Report fatal Java exception and pass it on to the prior handler. */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // The report is written before control passes to the prior handler. It is not enqueued
        // here; the upload service finds it in the crash directory on a later pass.
        this.writeCrashFile(throwable, CrashResult.FATAL);
        this.defaultHandler.uncaughtException(thread, throwable);
    }

    private Crashes(Context appContext,
                    String deviceId,
                    String appName,
                    String appVersion,
                    String appChangeset,
                    boolean devApp,
                    Thread.UncaughtExceptionHandler defaultHandler) {
        // Forbidden because Build.DEVICE and Build.MODEL are joined with '/' below.
        if (deviceId.indexOf('/') >= 0) {
            throw new IllegalArgumentException("Invalid device ID: " + deviceId);
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("udid", deviceId);
        params.put("device_model", Build.DEVICE + '/' + Build.MODEL);
        params.put("cpu_arch", System.getProperty("os.arch"));
        params.put("os_name", "Android");
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("app_name", Preconditions.checkNotNull(appName));
        if (appVersion != null) {
            params.put("app_version", appVersion);
        }
        if (appChangeset != null) {
            params.put("app_changeset", appChangeset);
        }
        if (devApp) {
            // A null value is encoded as the bare key "app_internal", with no '='.
            params.put("app_internal", null);
        }

        // Only the application context is kept, so a passed Activity is not retained.
        this.appContext = appContext.getApplicationContext();
        this.crashDir = CrashFile.getCrashDirectory(this.appContext);
        this.query = CrashFile.encodeParams(params);
        this.defaultHandler = defaultHandler;

        // Started at install so that crash files left from earlier runs get uploaded.
        CrashUploadService.start(appContext);
    }

    private File writeCrashFile(Throwable throwable, CrashResult source) {
        File tmpFile = null;
        try {
            tmpFile = CrashFile.createTempCrashFile(this.crashDir);
            writeStackTrace(throwable, tmpFile);

            // Generate a random event ID that we can identify the crash with later.
            String eventId = UUID.randomUUID().toString();

            // appendTail writes the event ID, type and source after the stack trace. A false
            // result discards the whole file.
            if (!appendTail(tmpFile.getAbsolutePath(), eventId, "java", source.toString())) {
                throw new IOException("Cannot write exception metadata");
            }

            return tmpFile;
        } catch (Throwable e) {
            Log.e(Crashes.class.getSimpleName(), "Can't write crash file", e);
            if (tmpFile != null) {
                tmpFile.delete();
            }
        }
        return null;
    }

    private static void writeStackTrace(Throwable throwable, File file) throws IOException {
        FileOutputStream fileOut = new FileOutputStream(file);
        try {
            // autoFlush is off. checkError() flushes first and then reports any error from the
            // writer chain.
            PrintWriter printer =
                    new PrintWriter(new OutputStreamWriter(fileOut, utf8), /*autoFlush*/false);
            throwable.printStackTrace(printer);
            if (printer.checkError()) {
                throw new IOException("Cannot write exception call stack");
            }
        } finally {
            fileOut.close();
        }
    }

    private static Crashes getInstance() {
        Crashes myInstance = instance.get();
        if (myInstance == null) {
            throw new IllegalStateException("Crash handler has not been installed");
        }
        return myInstance;
    }

    private native void installBreakpad(String path, String query);
    private static native boolean appendTail(String path, String eventId, String type, String source);

    public static native void linkCrashData(long appPid);

    public static native void setCurrentUserId(String userId);

}
