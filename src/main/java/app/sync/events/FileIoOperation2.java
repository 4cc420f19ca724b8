/*
 * Same three I/O steps; FileIoFailureEvent.setOperation takes this type.
 */
package app.sync.events;

public enum FileIoOperation2 {
    OPEN_FILE,
    READ_CHUNK,
    WRITE_TEMP_FILE
}
