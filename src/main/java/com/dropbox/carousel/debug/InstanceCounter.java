/*
 * Keeps a signed counter per tag and writes each increment or decrement, with its new value, to
 * the debug trace log.
 */
package com.dropbox.carousel.debug;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import dalnoria.db1150200.crashreport.DebugLog;

public class InstanceCounter {
    private static final HashMap<String, AtomicLong> counters =
            new HashMap<String, AtomicLong>();

    /**
     * Synchronized so that two threads asking for a new tag get the same counter. The counter
     * itself is atomic, so updating it needs no lock.
     */
    private static synchronized AtomicLong counterFor(String tag) {
        if (!counters.containsKey(tag)) {
            counters.put(tag, new AtomicLong());
        }
        return counters.get(tag);
    }

    /**
     * A tag seen for the first time starts at 0, so it logs 1 here, or -1 from decrement.
     */
    public static void increment(String tag) {
        DebugLog.trace("InstanceTracker",
                tag + " incremented to " + counterFor(tag).incrementAndGet());
    }

    public static void decrement(String tag) {
        DebugLog.trace("InstanceTracker",
                tag + " decremented to " + counterFor(tag).decrementAndGet());
    }
}
