package dalnoria.db1150200.crashreport;

import app.sync.events.UncaughtExceptionEvent;

import com.dropbox.sync.android.DbxAccount;

// When a CrashReporter is installed, this wrapper is set as the default UncaughtExceptionHandler
// for the VM. It wraps the previous one, and calls it after we finish.
final class DefaultHandlerWrapper implements Thread.UncaughtExceptionHandler
{
    private final Thread.UncaughtExceptionHandler defaultHandler;
    final CrashReporter reporter;

    public DefaultHandlerWrapper(CrashReporter reporter, Thread.UncaughtExceptionHandler defaultHandler)
    {
        this.reporter = reporter;
        this.defaultHandler = defaultHandler;
    }

    /**
     * The report is saved before the previous handler runs, since that handler usually ends the
     * process. saveException catches its own errors, so the previous handler is still reached.
     */
    @Override
    public void uncaughtException(Thread t, Throwable e)
    {
        // Here we do our reporting stuff
        reporter.saveException(null, e, Severity.FATAL);

        new UncaughtExceptionEvent()
                .setClassName(e.getClass().getName())
                .setMessage(e.getMessage())
                .submit((DbxAccount) null);

        // Now that we've recorded the error, let the
        // previous handler do its work too.
        defaultHandler.uncaughtException(t, e);
    }
}
