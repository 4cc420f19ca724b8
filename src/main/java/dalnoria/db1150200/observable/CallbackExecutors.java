/*
 * Supplies one process-wide executor with a single thread and an unbounded queue, so queued
 * listener callbacks run one at a time in submission order.
 */
package dalnoria.db1150200.observable;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class CallbackExecutors {
    private static Executor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new CallbackThreadFactory());

    static Executor getExecutor() {
        return executor;
    }
}
