/*
 * Holds a tag and the stack captured when the object was created; toString prints the two together
 * for reference tracking.
 */
package com.dropbox.carousel.debug;

import dalnoria.db1150200.crashreport.DebugLog;

public final class TrackedReference {
    public String tag;
    /**
     * Captured at construction, so its stack shows where this reference was created.
     */
    private final Throwable creationStack = new Throwable();

    private TrackedReference() {
    }

    @Override
    public String toString() {
        return "tag: " + tag + "\n"
                + DebugLog.stackTraceToString(creationStack);
    }
}
