/*
 * Makes the scheduler's worker threads: default threads renamed SyncApiBackground[n] with n
 * counting from 0, priority lowered to 4, and a handler that logs uncaught exceptions and reposts
 * them to the main thread.
 */
package com.dropbox.sync.android;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

class BackgroundThreadFactory
    implements ThreadFactory
{

    public BackgroundThreadFactory()
    {
        defaultFactory = Executors.defaultThreadFactory();
        threadCounter = new AtomicLong( 0L );
    }


    public Thread newThread( Runnable r )
    {
        Thread t = defaultFactory.newThread( r );
        t.setPriority( 4 );
        t.setName( ( new StringBuilder( "SyncApiBackground[" ) ).append( threadCounter.getAndIncrement() ).append( "]" ).toString() );
        t.setUncaughtExceptionHandler( new BackgroundExceptionHandler( this ) );
        return t;
    }

    private final ThreadFactory defaultFactory;
    private final AtomicLong threadCounter;


}
