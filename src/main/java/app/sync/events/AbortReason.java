/*
 * Reasons a scan abort can carry; ScanAbortedEvent.setReason records the constant's name.
 */
package app.sync.events;

public enum AbortReason {
    NULL_CURSOR,
    TASK_CANCELLED
}
