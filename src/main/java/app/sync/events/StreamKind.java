/*
 * Names the two stream kinds a byte count mismatch can be reported for.
 */
package app.sync.events;

public enum StreamKind {
    CPP_PHOTO_STREAM,
    FILE_INPUT_STREAM
}
