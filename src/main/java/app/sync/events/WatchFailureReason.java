/*
 * Enumerates three watch failure reasons: bad path, permission, and user watch limit.
 */
package app.sync.events;

public enum WatchFailureReason {
    BAD_PATH,
    PERMISSION,
    USER_WATCH_LIMIT
}
