/*
 * Declares an empty final class with no declared fields or methods.
 */
package app.sync.events;

public final class CameraRollEvents {}
