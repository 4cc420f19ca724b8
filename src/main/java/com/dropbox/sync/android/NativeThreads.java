/*
 * Owns a fixed, nonempty set of Java threads and controls their lifecycle. The threads are built
 * in one of two ways: from a native handle, with one NativeThreadRunnable per index plus a
 * native-supplied name and priority, or from given runnables, with prefixed names at low priority.
 * start launches them once, interruptThreads interrupts them while they are running, and
 * stopAndJoin marks them as stopping, then interrupts and joins each in turn. The started and
 * stopping flags are guarded by the instance monitor.
 */
package com.dropbox.sync.android;

import java.util.ArrayList;
import java.util.List;

class NativeThreads {

    static final String className = NativeThreads.class.getName();

    /**
     * Java thread priorities, one below, at and one above Thread.NORM_PRIORITY (5); they are
     * non-final, so a change affects threads created later.
     */
    public static int priorityLow = 4;
    public static int priorityNormal = 5;
    public static int priorityHigh = 6;

    private final CoreLogger logger;
    private final int threadCount;
    private final List threads;
    private boolean started = false;
    private boolean stopping = false;

    /**
     * The empty check comes before the logger check, so an empty list with a null logger reports
     * the empty-list error.
     */
    private NativeThreads(List threads, CoreLogger logger) {
        if (threads.isEmpty()) {
            throw new CoreLoggerException("Expected at least 1 native thread.");
        }
        this.logger = logger;
        if (this.logger == null) {
            throw new CoreLoggerException("logger shouldn't be null.");
        }
        this.threadCount = threads.size();
        this.threads = threads;
    }

    NativeThreads(long dbxHandle, long dbxLooper, CoreLogger logger) {
        this(createNativeThreads(logger, dbxHandle, dbxLooper), logger);
    }

    /**
     * Every element of runnables must be a Runnable, or the cast in createThreads fails.
     */
    NativeThreads(String namePrefix, List runnables, CoreLogger logger) {
        this(createThreads(logger, namePrefix, runnables), logger);
    }

    public synchronized void start() {
        // A Thread cannot be started twice, so this flag makes repeated calls no-ops.
        if (started) return;
        started = true;
        for (Thread t: (List<Thread>)threads) {
            t.start();
        }
    }

    public synchronized void interruptThreads() {
        // Does nothing before start or once stopAndJoin has begun.
        if (started && !stopping) {
            for (Thread t : (List<java.lang.Thread>)threads) {
                t.interrupt();
            }
        }
    }

    public void stopAndJoin() {
        // Only the flag update holds the lock; the joins run outside it so they do not block the
        // other synchronized methods.
        synchronized (this) {
            if (!started) return;
            stopping = true;
        }
        for (Thread t: (List<Thread>)threads) {
            t.interrupt();
            try {
                t.join();
            } catch (InterruptedException e) {
                // If the caller is interrupted, its status is restored and the loop stops, so
                // later threads in the list are neither interrupted nor joined.
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    private static List createThreads(CoreLogger logger, String namePrefix, List runnables) {
        int len = runnables.size();
        if (len <= 0) {
            throw logger.logException(className, new CoreLoggerException("Invalid native thread count: " + len));
        }
        List threads = new ArrayList(len);
        for (int i = 0; i < len; i += 1) {
            Runnable runnable = (Runnable)runnables.get(i);
            // Names threads by prefix and index, for example "sync[0]" and "sync[1]".
            Thread thread = new Thread(runnable, namePrefix + "[" + i + "]");
            configureThread(thread, priorityLow);
            threads.add(thread);
        }
        return threads;
    }

    private static List createNativeThreads(CoreLogger logger, long dbxHandle, long dbxLooper) {
        final int len = nativeGetThreadCount(dbxHandle);
        if (len <= 0) {
            throw logger.logException(className, new CoreLoggerException("Invalid native thread count: " + len));
        }
        List threads = new ArrayList(len);
        for (int i = 0; i < len; i += 1) {
            Runnable runnable = new NativeThreadRunnable(dbxHandle, dbxLooper, i);
            Thread thread = new Thread(runnable, getNativeThreadName(dbxHandle, i));
            configureThread(thread, priorityFor(getNativeThreadPriority(dbxHandle, i)));
            threads.add(thread);
        }
        return threads;
    }

    private static void configureThread(Thread thread, int priority) {
        thread.setPriority(priority);
        thread.setUncaughtExceptionHandler(new NativeThreadExceptionHandler());
    }

    /**
     * Maps the sign of the native value, so -2 gives 4, 0 gives 5 and 3 gives 6.
     */
    private static int priorityFor(int nativePriority) {
        return (nativePriority < 0) ? priorityLow :
               (nativePriority == 0) ? priorityNormal : priorityHigh;
    }

    private static native int nativeGetThreadCount(long dbxHandle);

    private static native String getNativeThreadName(long dbxHandle, int threadIndex);

    private static native int getNativeThreadPriority(long dbxHandle, int threadIndex);

    static native void nativeRunThread(long dbxHandle, long dbxLooper, int threadIndex);
}
