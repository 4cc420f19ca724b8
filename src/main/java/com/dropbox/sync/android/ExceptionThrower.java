/*
 * Runnable that throws its stored exception when run, so a background failure surfaces on the main
 * thread.
 */
package com.dropbox.sync.android;

final class ExceptionThrower implements Runnable
{
    final SyncException exception;


    ExceptionThrower( SyncException exception )
    {
        this.exception = exception;
    }


    public void run()
    {
        throw exception;
    }
}
