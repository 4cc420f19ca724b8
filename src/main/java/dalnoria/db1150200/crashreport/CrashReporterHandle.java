package dalnoria.db1150200.crashreport;

import com.dropbox.sync.android.SyncErrorListener;

/**
 * Returned by install(). All three fields share the single CrashReporter it created.
 */
public class CrashReporterHandle
{
    // A handle for sending non-crash stack traces to the server
    public final ExceptionReporter exceptionReporter;
    // The crash reporter itself
    public final CrashReporter crashReporter;
    // A listener to submit exceptions from the sync client
    public final SyncErrorListener syncListener;

    public CrashReporterHandle(CrashReporter crashReporter, SyncErrorListener syncListener, ExceptionReporter exceptionReporter)
    {
        this.crashReporter =  crashReporter;
        this.syncListener = syncListener;
        this.exceptionReporter = exceptionReporter;
    }
}
