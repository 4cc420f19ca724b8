package dalnoria.db1150200.crashreport;

import app.util.Preconditions;

/**
 * A class which reports exceptions back to the server.
 * This assumes that the CrashReporter has already
 * been installed.
 */
public abstract class ExceptionReporter
{
    /**
     * Read and written only through the synchronized accessors, which lock on the class.
     */
    private static ExceptionReporter instance = null;

    /** Set the global instance. */
    public static synchronized void setInstance(ExceptionReporter instance)
    {
        // Can be set only once and only to a non-null reporter; the Preconditions checks reject a
        // second call or a null argument.
        Preconditions.checkNull(ExceptionReporter.instance);
        Preconditions.checkNotNull(instance);
        ExceptionReporter.instance = instance;
    }

    /** Get the global instance. Throws an exception if setInstance() wasn't called first. */
    public static synchronized ExceptionReporter getInstance()
    {
        if (ExceptionReporter.instance == null)
        {
            throw new IllegalStateException("Must init exception reporter before using it.");
        }

        return instance;
    }

    /** Send the stack trace to the server. */
    public void reportFatal(Throwable ex) { reportFatal(null, ex); }

    public void reportError(Throwable ex) { reportError(null, ex); }

    public void reportWarning(Throwable ex) { reportWarning(null, ex); }

    /**
     * A null msg leaves out the debug message line in the saved report.
     */
    public abstract void reportFatal(String msg, Throwable ex);

    public abstract void reportError(String msg, Throwable ex);

    public abstract void reportWarning(String msg, Throwable ex);
}
