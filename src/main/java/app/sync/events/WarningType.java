/*
 * Lists the warning kinds WarningEvent reports under event_type.
 */
package app.sync.events;

public enum WarningType {
    DBX_SYNC_SERVICE_FAILURE,
    PREPARE_LARGE_FILE_UPLOAD_INVALID_STATE
}
