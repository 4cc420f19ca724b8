/*
 * Lets the sync client route its problems into the crash reporter: errors and warnings become
 * saved report files with the message attached, while onException only submits a warning event
 * with no file; the tag is not used.
 */
package dalnoria.db1150200.crashreport;

import app.sync.events.WarningType;

import com.dropbox.sync.android.SyncErrorListener;

final class SyncCallbackAdapter implements SyncErrorListener
{
    private final CrashReporter reporter;

    SyncCallbackAdapter(CrashReporter reporter)
    {
        this.reporter = reporter;
    }

    @Override
    public void logError(String tag, String msg, Exception e)
    {
        reporter.reportError(msg, e);
    }

    @Override
    public void logWarning(String tag, String msg, Exception e)
    {
        reporter.reportWarning(msg, e);
    }

    @Override
    public void onException(WarningType eventType, Exception e)
    {
        reporter.reportEvent(eventType, e);
    }
}
