/*
 * Base for background tasks that call isDone and reschedule themselves on the scheduler's executor
 * with growing delays until it returns true. Every run ends with endActivity, and each reschedule
 * first calls beginActivity, keeping the scheduler's active count balanced. Tasks built without
 * delays run once.
 */
package com.dropbox.sync.android;

import java.util.concurrent.TimeUnit;

abstract class RetryingTask
    implements Runnable
{

    public RetryingTask( BackgroundScheduler manager, CoreLogger logger, int minDelay, int maxDelay )
    {
        this.manager = manager;
        this.logger = logger;
        this.minDelay = minDelay;
        this.maxDelay = maxDelay;
        currentDelay = 0;
    }


    public RetryingTask( BackgroundScheduler manager, CoreLogger logger )
    {
        this.manager = manager;
        this.logger = logger;
        // Bounds of -1 make run finish after the first attempt whatever isDone returns.
        minDelay = -1;
        maxDelay = -1;
        currentDelay = 0;
    }


    abstract public boolean isDone();


    public void run()
    {
        try
        {
            boolean result = isDone();
            if ( result || maxDelay <= 0 )
            {
                logger.traceMessage( BackgroundScheduler.TAG, "Background task complete." );
            }
            else
            {
                int delay = nextDelay();
                logger.traceMessage( BackgroundScheduler.TAG, "Background task will retry in " + delay + "s." );
                manager.beginActivity();
                // Reschedules this same instance, so currentDelay carries over between attempts.
                manager.executor.schedule( this, delay, TimeUnit.SECONDS );
            }
        }
        catch ( RuntimeException ex )
        {
            // Logged and reported to the main thread, then rethrown; the finally block still
            // balances the activity count.
            SyncAssert.logUncaughtException( Thread.currentThread(), ex, BackgroundScheduler.TAG );
            throw ex;
        }
        catch ( Error e )
        {
            SyncAssert.logUncaughtException( Thread.currentThread(), e, BackgroundScheduler.TAG );
            throw e;
        }
        finally
        {
            manager.endActivity();
        }
    }


    private synchronized int nextDelay()
    {
        // Doubling clamped to [minDelay, maxDelay]: with 1 and 60 the delays are 1, 2, 4, 8, 16,
        // 32, then 60 from then on, since 64 is capped.
        currentDelay = Math.max( minDelay, Math.min( currentDelay * 2, maxDelay ) );
        return currentDelay;
    }

    protected final CoreLogger logger;
    final BackgroundScheduler manager;
    private final int minDelay;
    private final int maxDelay;
    private int currentDelay;
}
