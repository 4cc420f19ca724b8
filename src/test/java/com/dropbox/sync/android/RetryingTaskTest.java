/*
 * Runs retrying tasks by hand on the background scheduler and reads the delay of each retry they
 * queue. Delays must start at the minimum, double on each attempt up to the maximum, and stop once
 * isDone is true. Each run is bracketed by beginActivity, and the scheduler's active count must be
 * zero after every test.
 */
package com.dropbox.sync.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

/** The background tasks' retry rule (server unlink notify/cleanup, account info updates). */
public class RetryingTaskTest {
    private final BackgroundScheduler scheduler = BackgroundScheduler.getInstance();
    private final ScheduledThreadPoolExecutor executor = (ScheduledThreadPoolExecutor) scheduler.executor;

    private static class Task extends RetryingTask {
        int attemptsLeft;

        Task(int minDelay, int maxDelay, int attemptsLeft) {
            super(BackgroundScheduler.getInstance(), CoreLogger.getInstance(), minDelay, maxDelay);
            this.attemptsLeft = attemptsLeft;
        }

        Task(int attemptsLeft) {
            super(BackgroundScheduler.getInstance(), CoreLogger.getInstance());
            this.attemptsLeft = attemptsLeft;
        }

        @Override
        public boolean isDone() {
            // Counts down on every check, so a task built with 7 reports done on its seventh run.
            return --attemptsLeft <= 0;
        }
    }

    /** Runs the task as the scheduler would, and returns the delay of the retry it scheduled (s), or -1. */
    private long runOnce(RetryingTask task) {
        scheduler.beginActivity();
        task.run();
        // When no retry is queued the helper returns without endActivity, so the after-test check
        // passes only if run itself ended the activity.
        if (executor.getQueue().isEmpty()) {
            return -1;
        }
        RunnableScheduledFuture<?> retry = (RunnableScheduledFuture<?>) executor.getQueue().iterator().next();
        // Taking the retry out keeps it from firing on its own and leaves the queue empty for the
        // next call.
        executor.remove(retry);
        scheduler.endActivity();
        // The remaining delay is rounded to whole seconds, e.g. 4999 ms becomes 5.
        return Math.round(retry.getDelay(TimeUnit.MILLISECONDS) / 1000.0);
    }

    @After
    public void noActivityLeft() {
        assertEquals(0, scheduler.activeCount);
    }

    @Test
    public void delaysDoubleFromTheMinimumUpToTheMaximumUntilDone() {
        Task task = new Task(5, 60, 7);
        long[] delays = new long[7];
        for (int i = 0; i < delays.length; i++) {
            delays[i] = runOnce(task);
        }
        // 5, 10, 20 and 40 double each time, 80 is capped at 60, and the seventh run is done and
        // queues nothing.
        assertArrayEquals(new long[] {5, 10, 20, 40, 60, 60, -1}, delays);
    }

    @Test
    public void aTaskWithoutDelaysRunsOnce() {
        // Built without a delay range, a task is not retried even though isDone is still false
        // after this first run.
        assertEquals(-1, runOnce(new Task(3)));
    }
}
