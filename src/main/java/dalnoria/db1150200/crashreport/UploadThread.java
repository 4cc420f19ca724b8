/*
 * Uploads pending reports off the caller's thread, lowering its own priority to background before
 * running the reporter's upload loop once and ending.
 */
package dalnoria.db1150200.crashreport;

class UploadThread extends Thread
{
    private final CrashReporter reporter;

    UploadThread(CrashReporter reporter, String name)
    {
        super(name);
        this.reporter = reporter;
    }

    @Override
    public void run()
    {
        // Run this thread at background priority.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        reporter.uploadStackTraces();
    }
}
