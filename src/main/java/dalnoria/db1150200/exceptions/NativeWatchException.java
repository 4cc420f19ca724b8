package dalnoria.db1150200.exceptions;

/**
 * Thrown by the native file observer when a watch cannot be changed.
 */
public class NativeWatchException extends Exception {
}
