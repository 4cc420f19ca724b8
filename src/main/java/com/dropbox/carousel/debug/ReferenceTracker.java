/*
 * Writes each outstanding TrackedReference, with its tag and creation stack, to the debug trace
 * log.
 */
package com.dropbox.carousel.debug;

import java.util.LinkedHashSet;

import dalnoria.db1150200.crashreport.DebugLog;

/**
 * Tracks outstanding references for debugging.
 */
public final class ReferenceTracker {
    private static final LinkedHashSet<TrackedReference> outstandingRefs
            = new LinkedHashSet<TrackedReference>();

    static void reportOutstandingRefs() {
        // The loop runs inside a lock on the set, so the set cannot change during it as long as
        // writers lock the same object. The linked set keeps insertion order.
        synchronized (outstandingRefs) {
            for (TrackedReference tr : outstandingRefs) {
                DebugLog.trace("outstanding reference", tr.toString());
            }
        }
    }
}
