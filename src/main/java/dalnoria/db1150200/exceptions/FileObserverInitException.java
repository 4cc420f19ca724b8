package dalnoria.db1150200.exceptions;

/**
 * A file observer could not be set up.
 */
public class FileObserverInitException extends Exception {
}
