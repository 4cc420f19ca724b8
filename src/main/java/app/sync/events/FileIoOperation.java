/*
 * Lists three file I/O steps: opening, reading a chunk, writing a temporary file.
 */
package app.sync.events;

public enum FileIoOperation {
    OPEN_FILE,
    READ_CHUNK,
    WRITE_TEMP_FILE
}
