/*
 * Process-wide singleton that runs account background tasks on a single-thread scheduled executor
 * and counts work in flight. Each submit or retry calls beginActivity first, and each task run
 * calls endActivity in RetryingTask's finally block, so the count drops to zero only when no run
 * is pending. The tracker is set to FOREGROUND whenever work begins and to IDLE when the count
 * reaches zero.
 */
package com.dropbox.sync.android;

import android.content.Context;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

class BackgroundScheduler
{

    private BackgroundScheduler()
    {
    }


    /**
     * Created lazily under a static lock so concurrent first calls share one instance.
     */
    public static BackgroundScheduler getInstance()
    {
        synchronized ( lock )
        {
            if ( instance == null )
            {
                instance = new BackgroundScheduler();
            }
            return instance;
        }
    }


    synchronized void init( Context context )
    {
        // Only the first context is kept; later calls change nothing.
        if ( this.context == null )
        {
            this.context = context;
            activityTracker = new ServiceActivityTracker( this.context );
        }
    }


    void scheduleAccountSetup( DbxAccount account )
    {
        // Only unlinked accounts may be submitted; a linked one fails the assertion.
        SyncAssert.assertTrue( !account.isLinked() );
        submit( new ServerUnlinkNotifyTask( this, account ) );
    }


    void scheduleAccountCleanup( DbxAccount account )
    {
        submit( new ServerUnlinkCleanupTask( this, account ) );
    }


    void scheduleAccountInfoUpdate( DbxAccount dbxAccount )
    {
        submit( new AccountInfoUpdateTask( this, dbxAccount ) );
    }


    private void submit( Runnable r )
    {
        beginActivity();
        executor.execute( r );
    }


    final synchronized void beginActivity()
    {
        // Before init there is no tracker, so only the count changes.
        activeCount++;
        if ( activityTracker != null )
        {
            activityTracker.setState( ActivityState.FOREGROUND );
        }
    }


    final synchronized void endActivity()
    {
        SyncAssert.assertTrue( activeCount > 0 );
        activeCount--;
        if ( activityTracker != null && activeCount == 0 )
        {
            activityTracker.setState(ActivityState.IDLE);
        }
    }


    private static BackgroundScheduler instance;
    private static final Object lock = new Object();
    private Context context;
    private ServiceActivityTracker activityTracker;
    int activeCount = 0;
    final ScheduledExecutorService executor =
     Executors.newScheduledThreadPool( 1, new BackgroundThreadFactory() );
    static final String TAG = BackgroundScheduler.class.getName();

}
