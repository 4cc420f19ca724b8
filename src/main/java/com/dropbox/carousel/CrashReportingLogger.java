/*
 * Routes the app's exception reporter levels to the Crashes library: fatal reports are marked
 * FATAL, and errors and warnings both use HANDLED.
 */
package com.dropbox.carousel;

import dalnoria.db1150200.crashreport.ExceptionReporter;

import com.dropbox.crashes.CrashResult;
import com.dropbox.crashes.Crashes;

/**
 * Forwards reports to the proper crash reporting library.
 */
public class CrashReportingLogger extends ExceptionReporter {
    @Override
    public void reportFatal(String message, Throwable exception) {
        // The message text is not forwarded at any level; only the throwable and its result type
        // reach Crashes.
        Crashes.report(exception, CrashResult.FATAL);
    }

    @Override
    public void reportError(String message, Throwable exception) {
        Crashes.report(exception, CrashResult.HANDLED);
    }

    @Override
    public void reportWarning(String message, Throwable exception) {
        Crashes.report(exception, CrashResult.HANDLED);
    }
}
