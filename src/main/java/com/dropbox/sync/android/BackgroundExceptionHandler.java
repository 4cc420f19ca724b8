/*
 * Uncaught-exception handler for background threads: it logs the failure under the scheduler's tag
 * and reposts it to the main thread through SyncAssert.
 */
package com.dropbox.sync.android;

class BackgroundExceptionHandler
    implements Thread.UncaughtExceptionHandler
{

    BackgroundExceptionHandler( BackgroundThreadFactory factory )
    {
        this.factory = factory;
    }


    public void uncaughtException( Thread thread, Throwable exception )
    {
        SyncAssert.logUncaughtException( thread, exception, BackgroundScheduler.TAG );
    }

    final BackgroundThreadFactory factory;
}
